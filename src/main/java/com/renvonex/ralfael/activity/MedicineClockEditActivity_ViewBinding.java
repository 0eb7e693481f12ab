/*
 * Connects MedicineClockEditActivity's eight annotated view fields to views found by id, failing
 * with an error naming the field if a required view is missing or has the wrong type. The binding
 * keeps the activity until unbind, which nulls every view field and then forgets the target.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MedicineClockEditActivity_ViewBinding implements Unbinder {
    private MedicineClockEditActivity target;

    @UiThread
    public MedicineClockEditActivity_ViewBinding(MedicineClockEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicineClockEditActivity_ViewBinding(MedicineClockEditActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        target.mSaveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'mSaveLayout'", RelativeLayout.class);
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'mTimePicker'", TimePicker.class);
        target.mRingEditLayout = Utils.findRequiredViewAsType(source, R.id.ring_edit_layout, "field 'mRingEditLayout'", RelativeLayout.class);
        target.mRingNameTv = Utils.findRequiredViewAsType(source, R.id.ring_name_tv, "field 'mRingNameTv'", TextView.class);
        target.mItemEditRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_item_recyclerview, "field 'mItemEditRecyclerView'", RecyclerView.class);
        target.mAddItemLayout = Utils.findRequiredViewAsType(source, R.id.add_item_layout, "field 'mAddItemLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicineClockEditActivity target = this.target;
        // A second unbind finds no target and throws, so bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mBackLayout = null;
        target.mSaveLayout = null;
        target.mTimePicker = null;
        target.mRingEditLayout = null;
        target.mRingNameTv = null;
        target.mItemEditRecyclerView = null;
        target.mAddItemLayout = null;
    }
}
