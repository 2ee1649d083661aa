/*
 * Displays a frames-per-second figure. The render loop calls update() once per frame, and every
 * 500 ms update() turns the frame count into a rate. It then posts this view as a Runnable, so
 * run() writes the text on the UI thread, with lastFPS carrying the value from update() to run().
 */
package com.caltania.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironhidegames.android.kingdomrush6.genesis.R;

import java.util.Locale;

public class FrameRating extends FrameLayout implements Runnable {
    private final TextView textView;
    private float lastFPS = 0;
    private int frameCount = 0;
    private long lastTime = 0;

    public FrameRating(Context context) {
        this(context, null);
    }

    public FrameRating(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.frame_rating, this, false);
        textView = view.findViewById(R.id.TVFPS);
        addView(view);
    }

    /**
     * Restarts the measuring window from now, so time spent idle, such as a pause, is not averaged
     * in.
     */
    public void reset() {
        frameCount = 0;
        lastTime = SystemClock.elapsedRealtime();
        lastFPS = 0;
    }

    public void update() {
        // A lastTime of 0 marks the first call, which starts the window without reporting a rate.
        if (lastTime == 0) lastTime = SystemClock.elapsedRealtime();
        long now = SystemClock.elapsedRealtime();
        if (now >= lastTime + 500) {
            // 31 frames over 520 ms gives 31 * 1000 / 520 ≈ 59.6. Because the increment comes
            // after this block, the frame making this call is counted in the next window.
            lastFPS = (float) (frameCount * 1000) / (now - lastTime);
            post(this);

            lastTime = now;
            frameCount = 0;
        }

        frameCount++;
    }

    @Override
    public void run() {
        // A view left GONE appears on its first report.
        if (getVisibility() == View.GONE) setVisibility(View.VISIBLE);
        // The English locale keeps a decimal point whatever the device language is.
        textView.setText(String.format(Locale.ENGLISH, "%.1f", lastFPS));
    }
}
