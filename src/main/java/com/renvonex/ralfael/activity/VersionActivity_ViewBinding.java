/*
 * Connects the seven annotated view fields of VersionActivity to views in its layout, and clears
 * them in unbind. Each lookup is by id under the given root and is cast to the field's type. A
 * missing or mistyped view makes the constructor throw. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class VersionActivity_ViewBinding implements Unbinder {
    private VersionActivity target;

    @UiThread
    public VersionActivity_ViewBinding(VersionActivity target) {
        // Works only after setContentView, because it searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionActivity_ViewBinding(VersionActivity target, View source) {
        this.target = target;

        // A failed lookup names the field in its exception, so a layout change that drops an id
        // shows up when the screen opens.
        target.mUpdateLogTv = Utils.findRequiredViewAsType(source, R.id.updatelog_tv, "field 'mUpdateLogTv'", TextView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
        target.mUpdateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'mUpdateBtn'", Button.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageButton.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionActivity target = this.target;
        // The target is cleared first, so a second call throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpdateLogTv = null;
        target.mCancelBtn = null;
        target.mUpdateBtn = null;
        target.tvContent = null;
        target.btnUpdate = null;
        target.ivClose = null;
        target.parentView = null;
    }
}
