/*
 * Assigns AloneConfigWifiActivity's annotated fields from views found under a root view and routes
 * clicks on the clear button, the next button and back_layout to onViewClicked, which switches on
 * the view id. The constructor needs the layout already set, and unbind undoes every assignment
 * exactly once.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class AloneConfigWifiActivity_ViewBinding implements Unbinder {
    private AloneConfigWifiActivity target;

    private View view7f09009b;
    private View view7f0900aa;
    private View view7f090069;

    @UiThread
    public AloneConfigWifiActivity_ViewBinding(AloneConfigWifiActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AloneConfigWifiActivity_ViewBinding(final AloneConfigWifiActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing or the view has another type,
        // instead of leaving the field null.
        target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
        target.etWifiPassWord = Utils.findRequiredViewAsType(source, R.id.etWifiPassWord, "field 'etWifiPassWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnClearPas, "field 'btnClearPas' and method 'onViewClicked'");
        target.btnClearPas = Utils.castView(view, R.id.btnClearPas, "field 'btnClearPas'", ImageView.class);
        view7f09009b = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap on next does not
        // launch the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWifi5G = Utils.findRequiredViewAsType(source, R.id.tvWifi5G, "field 'tvWifi5G'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back_layout has no field on the activity; only its click is bound, and the view is kept
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AloneConfigWifiActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTopName = null;
        target.tvWifiName = null;
        target.etWifiPassWord = null;
        target.btnClearPas = null;
        target.tvWifi5G = null;
        target.btnNext = null;

        // Listeners are removed from the stored views so they no longer hold the activity.
        view7f09009b.setOnClickListener(null);
        view7f09009b = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
    }
}
