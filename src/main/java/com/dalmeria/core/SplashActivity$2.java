package com.dalmeria.core;

import android.view.View;

import np.dcc.protect.EntryPoint;

/**
 * Click listener bound to one SplashActivity; onClick is implemented natively.
 */
class SplashActivity$2 implements View.OnClickListener {
    final SplashActivity splashActivity;

    static {
        EntryPoint.stub(21);
    }

    /**
     * Keeps the given activity in a final field for the native onClick.
     */
    SplashActivity$2(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public native void onClick(View view);
}
