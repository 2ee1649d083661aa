/*
 * Builds a welcome dialog entirely in code: a vertical white panel holding a title, a message and
 * a bar of two equal-width buttons. The panel sits in a non-cancelable AlertDialog with a
 * full-width window and a fully dimmed backdrop. Continue dismisses the dialog and then calls the
 * listener from setCancelListener(). That listener is read at click time, so it may be set at any
 * point before the click. The other button opens a web page through an ACTION_VIEW intent and
 * leaves the dialog open.
 */
package com.dalmeria.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import np.dcc.Dex2C;
import np.dcc.protect.EntryPoint;

/**
 * Welcome dialog built entirely in code.
 */
public class TipDialog {
    
    /**
     * Called after Continue has dismissed the dialog. Back presses are disabled, so Continue is
     * the only button that closes it.
     */
    public interface OnCancelListener {
        @Dex2C
        void onCancel();
    }

    private Context context;
    private AlertDialog dialog;
    private OnCancelListener cancelListener;

    static {
        EntryPoint.stub(17);
    }

    public TipDialog(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to the nearest pixel. At density 2.0, 24 dp gives 48.5,
        // which truncates to 48, and 16 dp gives 32.
        int padding = (int) (24.0f * density + 0.5f);
        int spacing = (int) (16.0f * density + 0.5f);
        root.setPadding(padding, padding, padding, spacing);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A zero radius gives a square panel, and the transparent window background set below lets
        // it show exactly as drawn.
        background.setCornerRadius(0);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("Welcome");
        title.setTextSize(18.0f);
        title.setTextColor(0xFF333333);
        title.setTypeface(Typeface.create(title.getTypeface(), Typeface.BOLD));
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = spacing;
        root.addView(title, titleParams);

        TextView message = new TextView(context);
        message.setText("Ported by PORTSITE.EXAMPLE");
        message.setTextSize(16.0f);
        message.setTextColor(0xFF333333);
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.bottomMargin = (int) (8.0f * density + 0.5f);
        root.addView(message, messageParams);

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // The bar has a fixed height of 40 dp, and both buttons fill it through MATCH_PARENT.
        LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40.0f * density + 0.5f));
        buttonBarParams.topMargin = spacing;
        root.addView(buttonBar, buttonBarParams);

        TextView continueButton = new TextView(context);
        continueButton.setText("Continue");
        continueButton.setTextSize(14.0f);
        continueButton.setTextColor(0xFF999999);
        continueButton.setGravity(Gravity.CENTER);
        GradientDrawable continueBackground = new GradientDrawable();
        continueBackground.setColor(0xFFE8E8E8);
        continueBackground.setCornerRadius(13.0f * density);
        continueButton.setBackground(continueBackground);
        continueButton.setOnClickListener(new View.OnClickListener() {
            static {
                EntryPoint.stub(23);
            }

            @Override
            public void onClick(View view) {
                // Dismisses first, so the listener, such as one that starts another activity, runs
                // with the dialog already gone. A null listener simply closes the dialog.
                dismiss();
                OnCancelListener listener = getCancelListener();
                if (listener != null) listener.onCancel();
            }
        });
        // A zero width with weight 1 on both buttons splits the bar equally, less the second
        // button's 15 dp left margin.
        LinearLayout.LayoutParams continueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        continueParams.weight = 1.0f;
        buttonBar.addView(continueButton, continueParams);

        TextView siteButton = new TextView(context);
        siteButton.setText("PORTSITE.EXAMPLE");
        siteButton.setTextSize(14.0f);
        siteButton.setTextColor(Color.WHITE);
        siteButton.setGravity(Gravity.CENTER);
        GradientDrawable siteBackground = new GradientDrawable();
        siteBackground.setColor(0xFFDC5342);
        siteBackground.setCornerRadius(13.0f * density);
        siteButton.setBackground(siteBackground);
        siteButton.setOnClickListener(new View.OnClickListener() {
            static {
                EntryPoint.stub(16);
            }

            @Override
            public void onClick(View view) {
                // Starts the page from the constructor's context, and the dialog stays showing.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portsite.example")));
            }
        });
        LinearLayout.LayoutParams siteParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        siteParams.weight = 1.0f;
        siteParams.leftMargin = (int) (15.0f * density + 0.5f);
        buttonBar.addView(siteButton, siteParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(root);
        // Blocks back presses, so the user can leave only through Continue.
        builder.setCancelable(false);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the default frame that would surround the custom view.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // A value of 1.0 dims everything behind the dialog to full black.
            attributes.dimAmount = 1.0f;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    // Accessors used by the click handlers
    OnCancelListener getCancelListener() {
        return cancelListener;
    }

    Context getContext() {
        return context;
    }

    public void setCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void show() {
        // Acts on the single AlertDialog made in the constructor, so the same instance can be
        // shown again after Continue.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
