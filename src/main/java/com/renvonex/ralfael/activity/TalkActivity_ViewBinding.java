/*
 * Connects TalkActivity's eight annotated view fields to views in its layout, and later clears
 * them. The one-argument constructor uses the window's decor view as the root; the two-argument
 * one looks up each id under the given root and casts the view to the field's declared type.
 * unbind clears the target and every field, and can run only once.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.widget.ShakeWaveView;

public class TalkActivity_ViewBinding implements Unbinder {
    private TalkActivity target;

    @UiThread
    public TalkActivity_ViewBinding(TalkActivity target) {
        // Searching from the decor view means the views set by setContentView are found, so
        // ButterKnife.bind must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TalkActivity_ViewBinding(TalkActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message so the layout mismatch is easy to find.
        target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.devicename_tv, "field 'mDeviceNameTv'", TextView.class);
        target.mHangUpBtn = Utils.findRequiredViewAsType(source, R.id.hangup_btn, "field 'mHangUpBtn'", ImageButton.class);
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
        target.mHangupLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mHangupLayout'", LinearLayout.class);
        target.mTalkBackCtrLayoout = Utils.findRequiredViewAsType(source, R.id.talkback_control_layout, "field 'mTalkBackCtrLayoout'", RelativeLayout.class);
        target.mTalkBackCtrlBtn = Utils.findRequiredViewAsType(source, R.id.talkback_control_btn, "field 'mTalkBackCtrlBtn'", Button.class);
        target.mTalkStatusTv = Utils.findRequiredViewAsType(source, R.id.talk_status_tv, "field 'mTalkStatusTv'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", ShakeWaveView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalkActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceNameTv = null;
        target.mHangUpBtn = null;
        target.mChronometer = null;
        target.mHangupLayout = null;
        target.mTalkBackCtrLayoout = null;
        target.mTalkBackCtrlBtn = null;
        target.mTalkStatusTv = null;
        target.mWaveView = null;
    }
}
