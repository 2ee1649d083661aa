/*
 * Forwards any click to the held SplashActivity's goToMainActivity, ignoring which view was
 * clicked.
 */
package com.dalmeria.core;

import android.view.View;

import np.dcc.protect.EntryPoint;

/**
 * Click listener bound to one SplashActivity; onClick goes to the main activity.
 */
class ContinueClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;

    static {
        // Runs once when the class is first initialized, before any listener exists.
        EntryPoint.stub(20);
    }

    /**
     * Keeps the given activity in a final field for onClick.
     */
    ContinueClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        splashActivity.goToMainActivity();
    }
}
