/*
 * Assigns BehaviorTimeActivity's five annotated views from a root view and clears them again in
 * unbind. No click handling is bound here, because the activity attaches its own back listener in
 * initView.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;
import com.tencent.smtt.sdk.WebView;

public class BehaviorTimeActivity_ViewBinding implements Unbinder {
    private BehaviorTimeActivity target;

    @UiThread
    public BehaviorTimeActivity_ViewBinding(BehaviorTimeActivity target) {
        // Roots the lookups at the decor view, which needs the layout set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BehaviorTimeActivity_ViewBinding(BehaviorTimeActivity target, View source) {
        this.target = target;

        target.mBehaviorTimeWebView = Utils.findRequiredViewAsType(source, R.id.behavior_time_webview, "field 'mBehaviorTimeWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BehaviorTimeActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared here; the activity itself destroys the web view in
        // onDestroy.
        target.mBehaviorTimeWebView = null;
        target.mProgressBar = null;
        target.mTitleLayout = null;
        target.mTitleTv = null;
        target.mBackLayout = null;
    }
}
