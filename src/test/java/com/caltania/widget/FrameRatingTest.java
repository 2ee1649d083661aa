/*
 * Checks that FrameRating counts update calls and shows their rate per second once a 500 ms window
 * has passed. It also checks that the view becomes visible when it does.
 */
package com.caltania.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ironhidegames.android.kingdomrush6.genesis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FrameRatingTest {
    /**
     * Calls update count times and advances the clock by overMillis / count after each, so the
     * last call lands one step before the window ends.
     */
    private static void frames(FrameRating rating, int count, long overMillis) {
        for (int i = 0; i < count; i++) {
            rating.update();
            ShadowSystemClock.advanceBy(Duration.ofMillis(overMillis / count));
        }
    }

    @Test
    public void showsRateEveryHalfSecondAndRevealsItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameRating rating = new FrameRating(activity);
        rating.setVisibility(View.GONE);
        activity.setContentView(rating);
        TextView text = rating.findViewById(R.id.TVFPS);

        frames(rating, 25, 500);
        // This update falls at 500 ms and closes the window: 25 counted calls in 0.5 s give 50.0.
        rating.update();
        // Idles the main looper so any posted view updates run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50.0", text.getText().toString());
        assertEquals(View.VISIBLE, rating.getVisibility());

        // Under 500 ms the text stays.
        frames(rating, 10, 250);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50.0", text.getText().toString());

        // reset drops the counted calls and restarts the window.
        rating.reset();
        frames(rating, 7, 700);
        // After reset, 7 calls over 700 ms give 7 / 0.7 = 10.0.
        rating.update();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.0", text.getText().toString());
    }
}
