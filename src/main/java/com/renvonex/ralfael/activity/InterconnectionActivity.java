/*
 * Shows the WeChat account linked to the current user and lets the user unlink it. goActivity
 * passes the nickname and avatar address as extras; onCreate binds the views, and initData shows
 * them, loading the avatar with Glide. A tap on unbind opens a confirm dialog; confirming sends an
 * UndoBindReq for the current user's uid, and only a successful reply closes the dialog and the
 * screen.
 */
package com.renvonex.ralfael.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.wxBind.UndoBindReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONObject;

public class InterconnectionActivity extends SlidingActivity {
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.headimg_riv)
    RoundedImageView headimgRiv;//微信头像
    @BindView(R.id.tvName)
    TextView tvName;//微信昵称

    /**
     * Both values are only shown on screen; no request is made with them here.
     */
    public static void goActivity(Context context, String nickName, String headImage) {
        Intent intent = new Intent(context, InterconnectionActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headImage", headImage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interconnection);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * The views are filled only when an Intent is present; they are not refreshed if the account
     * changes while the screen is open.
     */
    private void initData() {
        if (getIntent() != null) {
            String nickName = getIntent().getStringExtra("nickName");
            String headImage = getIntent().getStringExtra("headImage");
            tvName.setText(nickName);
            Glide.with(this).load(headImage).into(headimgRiv);
        }
    }

    private void initView() {
        // The header text is fixed in code, not taken from a string resource.
        tvTopName.setText("微信互联");
    }


    @OnClick({R.id.back_layout, R.id.tvUnbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tvUnbind:
                popUndoBindDialog();
                break;
        }
    }

    /**
     * Confirm sends the unbind request and passes the dialog on so it can be closed on success;
     * cancel only dismisses the dialog.
     */
    private void popUndoBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirm_undo_wx);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                accountUndoBind(dialog);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void accountUndoBind(final DialogInterface dialog) {
        // The uid comes from the CurrentUser singleton, not from the Intent, so the unbind always
        // applies to the signed-in user.
        String userUid = CurrentUser.getInstance().getUserUid();
        UndoBindReq req = new UndoBindReq(userUid);
        req.request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject resultObj) {
                // Success shows a fixed toast, closes the dialog and ends the activity, in that
                // order.
                showToast("解绑成功");
                dialog.dismiss();
                finish();
            }

            @Override
            public void onError(String error) {
                // On failure only the base error handling runs, and the screen stays open.
                super.onError(error);
            }
        });
    }

}
