/*
 * Changes the account password from three fields (current, new and confirmation), then signs the
 * user out of the app. One shared TextWatcher enables the complete button once each field reaches
 * a minimum length. onCompleteClick applies validatePassword's stricter checks before sending the
 * old and new password with the session token. After the server's JSON reply, it logs out of the
 * OpenSDK on a background thread and clears the tokens, the current user and the saved access
 * token. It then closes the other activities and opens home followed by login. Three show handlers
 * each toggle one field between masked and plain text, keeping their state in three Boolean
 * fields.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.ModifyPasswordReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends SlidingActivity {
    @BindView(R.id.old_password_et)
    EditText mPswOldEt;
    @BindView(R.id.show_old_password_ib)
    ImageButton mPswOldShowIb;
    @BindView(R.id.new_password_et)
    EditText mPswNewEt;
    @BindView(R.id.show_new_password_ib)
    ImageButton mPswNewShowIb;
    @BindView(R.id.password_confirm_et)
    EditText mPswConfirmEt;
    @BindView(R.id.show_confirm_password_ib)
    ImageButton mPswConfirmShowIb;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    /**
     * false means the matching field is masked. Each flag is flipped only by its own show handler.
     */
    private Boolean showOldPassword = false;
    private Boolean showNewPassword = false;
    private Boolean showConfirmPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Starts disabled because all three fields begin empty. The watcher re-enables it.
        mCompleteBtn.setEnabled(false);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPassowrd = mPswOldEt.getText().toString();
                String newPassword = mPswNewEt.getText().toString();
                String confirmPassword = mPswConfirmEt.getText().toString();

                // Lengths are counted on the raw text, spaces included: old needs 6 or more, new
                // and confirm need 8 or more. Old "abc123" with new "abcd1234" and confirm
                // "abcd123" (7) keeps the button disabled. Matching and format are checked later
                // in validatePassword.
                if (StringUtils.isNotBlank(oldPassowrd) && oldPassowrd.length() >= 6 &&
                        StringUtils.isNotBlank(newPassword) && newPassword.length() >= 8 &&
                        StringUtils.isNotBlank(confirmPassword) && confirmPassword.length() >= 8) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }
        };
        // One watcher instance on all three fields, so an edit in any field re-checks all of them.
        mPswOldEt.addTextChangedListener(textWatcher);
        mPswNewEt.addTextChangedListener(textWatcher);
        mPswConfirmEt.addTextChangedListener(textWatcher);
    }

    public void onShowConfirmPasswordClick(View v) {
        // If the text is shown, mask it and use the closed-eye icon. Otherwise reveal it and use
        // the open-eye icon.
        if (showConfirmPassword) {
            mPswConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPswConfirmShowIb.setBackgroundResource(R.drawable.img_close_password);
        } else {
            mPswConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPswConfirmShowIb.setBackgroundResource(R.drawable.img_open_password);
        }
        showConfirmPassword = !showConfirmPassword;
        // Puts the cursor back at the end of the text after the display mode switches.
        mPswConfirmEt.setSelection(mPswConfirmEt.getText().length());
    }

    public void onShowNewPasswordClick(View v) {
        if (showNewPassword) {
            mPswNewEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPswNewShowIb.setBackgroundResource(R.drawable.img_close_password);
            showNewPassword = !showNewPassword;
        } else {
            mPswNewEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPswNewShowIb.setBackgroundResource(R.drawable.img_open_password);
            showNewPassword = !showNewPassword;
        }
        mPswNewEt.setSelection(mPswNewEt.getText().length());
    }

    public void onShowOldPasswordClick(View v) {
        if (showOldPassword) {
            mPswOldEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPswOldShowIb.setBackgroundResource(R.drawable.img_close_password);
            showOldPassword = !showOldPassword;
        } else {
            mPswOldEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPswOldShowIb.setBackgroundResource(R.drawable.img_open_password);
            showOldPassword = !showOldPassword;
        }
        mPswOldEt.setSelection(mPswOldEt.getText().length());
    }

    public void onCompleteClick(View v) {
        // validatePassword shows its own toast for the first failed rule, and nothing is sent.
        if (!validatePassword()) {
            return;
        }
        ModifyPasswordReq modifyPasswordReq = new ModifyPasswordReq(RalfaelApplication.getRalfaelToken(),
                mPswOldEt.getText().toString(), mPswNewEt.getText().toString());

        modifyPasswordReq.request(this, new HttpUtil.HttpCallBack(ModifyPasswordActivity.this) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                super.handleJsonResult(json);
                // The value is discarded, but getString throws JSONException when "content" is
                // absent, which stops before any sign-out step runs.
                json.getString("content");

                ToastUtil.show(ModifyPasswordActivity.this, "密码修改成功");
                //视频Token更新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RalfaelApplication.getOpenSDK().logout();
                    }
                }).start();
                // Clears the SDK access token, the app session token and the current user in
                // memory, before the persisted copy is overwritten below.
                RalfaelApplication.getOpenSDK().setAccessToken(null);
                RalfaelApplication.setRalfaelToken(null);
                CurrentUser.logOut();
                Map<String, Object> userToken = new HashMap<>();
                userToken.put("ralfael_access_token", "");
                // Overwrites the ralfael_access_token entry in the "token" preferences file.
                SPUtil token = new SPUtil(mActivity, "token");
                token.save(userToken);
                // Order matters: the other activities are closed first, then home is opened, then
                // login is started on top of it, and finally this screen finishes.
                ActivityHistory.removeOther(mActivity);
                MainActivity.goActivityToHome(mActivity);
                LoginActivity.goActivity(mActivity);
                ModifyPasswordActivity.this.finish();
            }

            @Override
            public void onError(String json) {
                super.onError(json);
            }
        });
    }

    private boolean validatePassword() {
        String oldPassword = mPswOldEt.getText().toString();
        String newPassword = mPswNewEt.getText().toString();
        String confirmPassword = mPswConfirmEt.getText().toString();

        // Checks run in order and stop at the first failure. For example, old and new both
        // "abcd1234" report that the passwords are the same before any format check.
        if (StringUtils.isBlank(oldPassword)) {
            showToast("请输入旧密码");
            return false;
        }
        if (StringUtils.isBlank(newPassword)) {
            showToast("请输入新密码");
            return false;
        }
        if (StringUtils.isBlank(confirmPassword)) {
            showToast("请确认新密码");
            return false;
        }

        if (StringUtils.equals(oldPassword, newPassword)) {
            showToast("新密码和旧密码相同");
            return false;
        }
        // The format rule lives in FormatUtil.isPasswordNew. Because the confirmation is compared
        // last, a badly formatted new password reports the format error even when the confirmation
        // differs.
        if (!FormatUtil.isPasswordNew(newPassword)) {
            showToast("新密码格式不正确");
            return false;
        }

        if (!StringUtils.equals(newPassword, confirmPassword)) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * Routes the back control through onBackPressed, so it behaves like the system back key.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }
}
