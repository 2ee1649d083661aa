/*
 * Runs SplashActivity under Robolectric and works its welcome dialog by button text. Continue must
 * dismiss the dialog, start MainActivity and finish the splash, while the site button only starts
 * a view intent. A TipDialog made on another activity with no listener must only dismiss on
 * Continue.
 */
package com.dalmeria.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Finds the one view in the dialog whose whole text equals label and clicks it, failing if
     * there is none or more than one.
     */
    private static void click(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The search matches parts of texts too, so the button is the view whose whole text is the label.
        found.removeIf(view -> !label.equals(((TextView) view).getText().toString()));
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void startShowsWelcomeAndContinueGoesToMainActivity() {
        // setup runs create through resume, which is enough for the welcome dialog to be showing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        click(dialog, "Continue");

        assertFalse(dialog.isShowing());
        // getNextStartedActivity returns the intent recorded by startActivity, without launching
        // it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void siteButtonOpensSiteAndDialogStays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The label must match the button text exactly, case included.
        click(dialog, "PORTSITE.EXAMPLE");

        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portsite.example", view.getDataString());
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void tipDialogWithoutListenerOnlyClosesOnContinue() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TipDialog tipDialog = new TipDialog(activity);
        tipDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        click(dialog, "Continue");

        assertFalse(dialog.isShowing());
        // No intent is started and nothing finishes: without a listener, Continue does nothing
        // beyond dismissing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
