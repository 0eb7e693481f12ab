/*
 * Connects VideoPalyVerifyActivity's three annotated view fields to views found by id under a root
 * view, and clears them in unbind. A missing id or wrong type makes the constructor throw. unbind
 * can run only once.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class VideoPalyVerifyActivity_ViewBinding implements Unbinder {
    private VideoPalyVerifyActivity target;

    @UiThread
    public VideoPalyVerifyActivity_ViewBinding(VideoPalyVerifyActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPalyVerifyActivity_ViewBinding(VideoPalyVerifyActivity target, View source) {
        this.target = target;

        // The field name passed here shows up in the exception if the layout lacks this id.
        target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mVerifyCodeEt'", EditText.class);
        target.mSendTv = Utils.findRequiredViewAsType(source, R.id.send_verifycode_tv, "field 'mSendTv'", TextView.class);
        target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPalyVerifyActivity target = this.target;
        // Calling unbind again throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVerifyCodeEt = null;
        target.mSendTv = null;
        target.mCompleteBtn = null;
    }
}
