/*
 * Opens a fixed web address from the held SplashActivity when any bound view is clicked.
 */
package com.dalmeria.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import np.dcc.protect.EntryPoint;

/**
 * Click listener bound to one SplashActivity; onClick opens the port site.
 */
class SiteClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    static {
        EntryPoint.stub(21);
    }

    /**
     * Keeps the given activity in a final field for onClick.
     */
    SiteClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        // The activity only starts the viewer: it is not finished and its dialog stays showing, as
        // SplashActivityTest checks.
        splashActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portsite.example")));
    }
}
