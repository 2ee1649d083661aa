package com.dalmeria.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import np.dcc.protect.EntryPoint;

/**
 * Launcher activity: shows the welcome TipDialog, whose Continue goes to the main activity.
 */
public class SplashActivity extends Activity {
    static {
        // Runs once at class initialization.
        EntryPoint.stub(22);
    }

    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setCancelListener(this::goToMainActivity);
        tipDialog.show();
    }
}
