// Stand-in for Material's CircularProgressIndicator (Material is not served by the registries
// here): a ProgressBar in the determinate horizontal style, so setIndeterminate(false) keeps
// determinate mode and setProgress takes effect.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar {
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        // The real class uses Material's circular indicator style here.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
