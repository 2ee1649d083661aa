/*
 * Drives DownloadProgressDialog under Robolectric against an empty MainActivity, reading its views
 * from the latest shown Dialog. The tests cover the percent text and indicator, the cancel bar and
 * its callback, reuse of one Dialog across show calls, and the indeterminate state. They also
 * cover the speed line derived from elapsed time and calls made before any show.
 */
package com.caltania.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.dalmeria.core.MainActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ironhidegames.android.kingdomrush6.genesis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that System.currentTimeMillis in the dialog follows Robolectric's clock.
@Config(instrumentedPackages = "com.caltania.core")
public class DownloadProgressDialogTest {
    private Activity activity;
    private DownloadProgressDialog progressDialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        progressDialog = new DownloadProgressDialog(activity);
    }

    /**
     * Reads a TextView from the most recently shown Dialog, so it only works after show.
     */
    private String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private CircularProgressIndicator indicator() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.CircularProgressIndicator);
    }

    @Test
    public void showsProgressCancelsClosesAndIsReused() {
        // A one-element array lets the lambda count its calls.
        int[] cancelled = {0};
        progressDialog.show(android.R.string.cancel, () -> cancelled[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(progressDialog.isShowing());
        assertEquals(activity.getString(android.R.string.cancel), text(R.id.TextView));
        assertEquals("0.00%", text(R.id.TVProgress));

        // The field before the bar is hundredths of a percent: 4567 gives 45.67%, and the
        // indicator gets the whole part, 45.
        progressDialog.setProgress("4567|0");
        assertEquals("45.67%", text(R.id.TVProgress));
        assertFalse(indicator().isIndeterminate());
        assertEquals(45, indicator().getProgress());

        progressDialog.setProgress(12);
        assertEquals("12.00%", text(R.id.TVProgress));
        // Past 100% is clamped.
        progressDialog.setProgress("12000|0");
        assertEquals("100.00%", text(R.id.TVProgress));
        assertEquals(100, indicator().getProgress());

        View bottomBar = dialog.findViewById(R.id.LLBottomBar);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        dialog.findViewById(R.id.BTCancel).performClick();
        assertEquals(1, cancelled[0]);

        progressDialog.closeOnUiThread();
        assertFalse(progressDialog.isShowing());

        // This show reuses the Dialog built by the first show and resets the text to 0.00%.
        progressDialog.show(0);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(progressDialog.isShowing());
        assertEquals("0.00%", text(R.id.TVProgress));
        progressDialog.close();
        assertFalse(progressDialog.isShowing());
    }

    @Test
    public void bottomBarStaysHiddenWithoutCancelCallback() {
        progressDialog.show(android.R.string.ok);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.LLBottomBar).getVisibility());

        // A later show without a callback hides the bar again and drops the earlier callback.
        int[] cancelled = {0};
        progressDialog.close();
        progressDialog.show(() -> cancelled[0]++);
        progressDialog.close();
        progressDialog.show(android.R.string.ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.LLBottomBar).getVisibility());
        // The click reaches the cancel button even though its bar is GONE, and the count stays 0
        // because the callback was dropped.
        dialog.findViewById(R.id.BTCancel).performClick();
        assertEquals(0, cancelled[0]);
    }

    @Test
    public void indeterminateShowsDownloading() {
        progressDialog.show(() -> { });
        // A status of -1 switches the indicator to indeterminate and replaces the percent with the
        // downloading text.
        progressDialog.setProgress("-1");
        assertTrue(indicator().isIndeterminate());
        assertEquals("下载中...", text(R.id.TVProgress));
    }

    @Test
    public void speedLineInKilobytesAndMegabytes() {
        // The timer starts inside show, before the dialog's own drawing moves the clock on.
        long shown = SystemClock.uptimeMillis();
        progressDialog.show(android.R.string.ok);
        // Moves the clock to exactly 1000 ms after show, whatever the dialog's drawing already
        // spent.
        ShadowSystemClock.advanceBy(Duration.ofMillis(shown + 1000 - SystemClock.uptimeMillis()));
        // Speed is total bytes over the time since show: 512000 B in 1 s is 512000 / 1024 = 500.0
        // KB/s.
        progressDialog.setProgress("1000|512000");
        assertEquals("下载中，速度：500.0 KB/s", text(R.id.TextView));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // This is not the change since the last update: 5242880 B over 2 s is 2621440 B/s, which
        // is 2.5 MB/s after dividing by 1048576.
        progressDialog.setProgress("2000|5242880");
        assertEquals("下载中，速度：2.5 MB/s", text(R.id.TextView));
    }

    @Test
    public void badStatusAndCallsBeforeShow() {
        // Before any show no Dialog is built, and the update is dropped without error.
        progressDialog.setProgress("4567|100");
        assertFalse(progressDialog.isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog());

        progressDialog.show(android.R.string.ok);
        // A percent field that is not a number throws NumberFormatException out of setProgress.
        assertThrows(NumberFormatException.class, () -> progressDialog.setProgress("abc|1"));
    }
}
