package com.dalmeria.core;

import android.app.Activity;
import android.os.Bundle;

import np.dcc.protect.EntryPoint;

/**
 * Activity whose onCreate and goToMainActivity are native.
 */
public class SplashActivity extends Activity {
    static {
        // Runs once at class initialization, before any native method here executes.
        EntryPoint.stub(22);
    }

    public native void goToMainActivity();

    @Override
    protected native void onCreate(Bundle bundle);
}
