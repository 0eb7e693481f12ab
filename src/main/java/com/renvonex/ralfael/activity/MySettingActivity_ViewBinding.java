/*
 * Binds each @BindView field of MySettingActivity to the view with its id inside a root view, and
 * clears those fields again on unbind. Butter Knife's findRequiredViewAsType throws when an id is
 * missing or has the wrong type, and the text naming the field goes into that error. The
 * one-argument constructor uses the activity window's decor view as the root.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;

/**
 * Holds the bound activity until unbind. A null target marks bindings that have already been
 * cleared.
 */
public class MySettingActivity_ViewBinding implements Unbinder
{
    private MySettingActivity target;

    @UiThread
    public MySettingActivity_ViewBinding(MySettingActivity target)
    {
        // ButterKnife.bind(this) in onCreate leads here once setContentView has filled the window,
        // so that every id can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySettingActivity_ViewBinding(MySettingActivity target, View source)
    {
        this.target = target;

        target.mHeadImgLayout = Utils.findRequiredViewAsType(source, R.id.headimg_layout, "field 'mHeadImgLayout'", RelativeLayout.class);
        target.mNickNameLayout = Utils.findRequiredViewAsType(source, R.id.modify_nickname_layout, "field 'mNickNameLayout'", RelativeLayout.class);
        target.mModifyPassWordLayout = Utils.findRequiredViewAsType(source, R.id.modify_password_layout, "field 'mModifyPassWordLayout'", RelativeLayout.class);
        target.mModifyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.modify_phone_layout, "field 'mModifyPhoneLayout'", RelativeLayout.class);
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        target.mOrgAccountInfoLayout = Utils.findRequiredViewAsType(source, R.id.org_account_info_layout, "field 'mOrgAccountInfoLayout'", LinearLayout.class);

        target.mHeadRiv = Utils.findRequiredViewAsType(source, R.id.headimg_riv, "field 'mHeadRiv'", RoundedImageView.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
        target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneNumTv'", TextView.class);
        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
        target.mOrgCodeTv = Utils.findRequiredViewAsType(source, R.id.org_code_tv, "field 'mOrgCodeTv'", TextView.class);
        target.mOrgNameTv = Utils.findRequiredViewAsType(source, R.id.org_name_tv, "field 'mOrgNameTv'", TextView.class);
        target.mOrgCreatorTv = Utils.findRequiredViewAsType(source, R.id.org_creator_tv, "field 'mOrgCreatorTv'", TextView.class);
        target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MySettingActivity target = this.target;
        // unbind works only once. A second call throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so they can be
        // freed after unbinding.
        target.mHeadImgLayout = null;
        target.mNickNameLayout = null;
        target.mModifyPassWordLayout = null;
        target.mModifyPhoneLayout = null;
        target.mBackLayout = null;
        target.mOrgAccountInfoLayout = null;

        target.mHeadRiv = null;
        target.mNickNameTv = null;
        target.mPhoneNumTv = null;
        target.mAccountTv = null;
        target.mOrgCodeTv = null;
        target.mOrgNameTv = null;
        target.mOrgCreatorTv = null;
        target.tvTopName = null;
    }
}
