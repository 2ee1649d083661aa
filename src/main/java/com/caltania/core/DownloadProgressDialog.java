/*
 * Shows a full-screen progress dialog that cannot be cancelled, and updates its ring, its
 * percentage text and its speed line from status strings. show() builds the Dialog once and reuses
 * it. It restarts the speed timer through setProgress(0) and shows or hides the cancel bar.
 * setProgress(String) parses "progress|bytes", where progress is in hundredths of a percent, or -1
 * when unknown. The dialog and downloadStartTime persist across calls and survive close().
 * closeOnUiThread() is for callers that are not on the UI thread.
 */
package com.caltania.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ironhidegames.android.kingdomrush6.genesis.R;
import com.caltania.math.Mathf;

public class DownloadProgressDialog {
    private final Activity activity;
    private Dialog dialog;
    
    public DownloadProgressDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the dialog only on the first call. Making it non-cancelable stops back presses and
     * outside taps from dismissing it, and clearing the two window flags lets it take touches and
     * focus.
     */
    private void create() {
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.download_progress_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }
    
    public void show(int messageResId) {
        show(messageResId, null);
    }
    
    public void show(Runnable onCancel) {
        show(0, onCancel);
    }
    
    public void show(int messageResId, Runnable onCancel) {
        // If the dialog is already visible, a second show returns here and leaves the text, the
        // timer and the cancel handler as they were.
        if (isShowing()) return;
        close();
        if (dialog == null) {
            create();
        }
        
        // A resource id of 0 keeps whatever message the layout or an earlier call left in place.
        if (messageResId > 0) {
            TextView textView = dialog.findViewById(R.id.TextView);
            textView.setText(messageResId);
        }
        
        // Zeroing the start and then calling setProgress(0) restarts the timer. The string "0|0"
        // finds the start at 0 and stamps the current time, and with zero bytes no speed line is
        // written.
        downloadStartTime = 0;
        setProgress(0);
        
        if (onCancel != null) {
            View cancelButton = dialog.findViewById(R.id.BTCancel);
            cancelButton.setOnClickListener((v) -> onCancel.run());
            dialog.findViewById(R.id.LLBottomBar).setVisibility(View.VISIBLE);
        } else {
            // Clearing the listener stops an earlier onCancel from firing through the hidden
            // button.
            dialog.findViewById(R.id.BTCancel).setOnClickListener(null);
            dialog.findViewById(R.id.LLBottomBar).setVisibility(View.GONE);
        }
        dialog.show();
    }
    
    /**
     * Holds the time of the first status after show(), or 0 while it has not been stamped yet.
     */
    private long downloadStartTime;

    public void setProgress(String status) {
        if (dialog == null) return;

        // "4567|5242880" yields progress 4567 (45.67%) and 5,242,880 bytes so far. A missing size
        // counts as 0, and a non-numeric field throws NumberFormatException.
        String[] parts = status.split("\\|");
        int progress = Integer.parseInt(parts[0]);
        
        long size = 0;
        if (parts.length > 1) {
            size = Long.parseLong(parts[1]);
        }

        if (downloadStartTime == 0) {
            downloadStartTime = System.currentTimeMillis();
        }

        long elapsed = System.currentTimeMillis() - downloadStartTime;
        long speed = 0;
        // Average since the timer started: 5,242,880 bytes after 2,000 ms gives 2,621,440 bytes/s.
        if (elapsed > 0) {
            // Calculate bytes per second
            speed = (size * 1000) / elapsed; 
        }

        CircularProgressIndicator progressBar = dialog.findViewById(R.id.CircularProgressIndicator);
        
        if (progress == -1) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setIndeterminate(false);
            // The clamp runs before the text is built, so 12000 shows as 100.00%. The ring takes
            // whole percent: 4567 / 100 = 45.
            progress = Mathf.clamp(progress, 0, 10000);
            progressBar.setProgress(progress / 100);
        }
        
        TextView textView = dialog.findViewById(R.id.TVProgress);
        StringBuilder text = new StringBuilder();
        
        if (progress == -1) {
             text.append("下载中...");
        } else {
            // 505 splits into 5 and 5, and the zero pad makes it "5.05%" rather than "5.5%".
            int percent = progress / 100;
            int decimal = progress % 100;
            text.append(percent).append(".");
            if (decimal < 10) text.append("0");
            text.append(decimal).append("%");
        }
        textView.setText(text.toString());

        // When the speed is zero the line keeps its previous text, so the last rate stays on
        // screen until a new one is computed.
        if (speed > 0) {
             TextView subTextView = dialog.findViewById(R.id.TextView);
             StringBuilder speedText = new StringBuilder();
             speedText.append("下载中，速度：");
             // 2,621,440 B/s passes the threshold and shows "2.5 MB/s"; 512,000 B/s shows "500.0
             // KB/s".
             if (speed >= 1024 * 1024) {
                 float speedMB = speed / (1024f * 1024f);
                 // Multiplying by 10, truncating and dividing by 10 keeps one decimal without
                 // rounding, so 2.56 MB/s shows as 2.5.
                 speedText.append((int)(speedMB * 10) / 10f).append(" MB/s");
             } else {
                 float speedKB = speed / 1024f;
                 speedText.append((int)(speedKB * 10) / 10f).append(" KB/s");
             }
             subTextView.setText(speedText.toString());
        }
    }
    
    public void close() {
        // Any failure from dismiss is swallowed. The dialog object is kept, so the next show()
        // reuses it.
        try {
            if (dialog != null) dialog.dismiss();
        }
        catch (Exception e) {}
    }
    
    public void closeOnUiThread() {
        activity.runOnUiThread(this::close);
    }
    
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
    
    /**
     * Takes whole percent: 45 becomes "4500|0", which shows as 45.00% and leaves the speed line
     * alone.
     */
    public void setProgress(int progress) {
        setProgress(progress * 100 + "|0");
    }
}
