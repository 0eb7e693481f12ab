/*
 * A title-less dialog built in code: a centred spinner in a dark translucent padded box, plus a
 * white text line that stays hidden until setWaitText gives it content. Both constructors share
 * init, so a themed dialog gets the same layout.
 */
package com.renvonex.ralfael.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待框：居中的转圈加一行可选文字
 */
public class WaitDialog extends Dialog {

    private TextView mWaitTv;

    public WaitDialog(Context context) {
        super(context);
        init(context);
    }

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // requestWindowFeature must run before setContentView, or the platform throws, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC333333);
        layout.addView(new ProgressBar(context));
        mWaitTv = new TextView(context);
        mWaitTv.setTextColor(Color.WHITE);
        // The line starts GONE, so a dialog with no text shows just the spinner.
        mWaitTv.setVisibility(View.GONE);
        layout.addView(mWaitTv);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background means only the padded box shows, without the default
            // dialog frame around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * @param text 为 null 时不显示文字
     */
    public void setWaitText(String text) {
        mWaitTv.setText(text);
        // Only null hides the line; any non-null text, even an empty one, makes it visible.
        mWaitTv.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
