/*
 * Starts password recovery for an account. The account field is prefilled from the "Account"
 * extra, checked as the user types, and submitted in onNextStepClick. The server answers with the
 * phone number tied to the account, and that number and the account are passed to
 * ResetPasswordActivity. When that screen returns RESULT_OK, this screen closes too. The clear,
 * back and to-login controls are handled in onViewClicked.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.UserValidateReq;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.RegularUtils;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends SlidingActivity {


    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.show_phone_ib)
    ImageButton showPhoneIb;
    @BindView(R.id.next_step_btn)
    Button mNextStepBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra gives null, and the field is then left empty.
        String account=getIntent().getStringExtra("Account");
        mAccountEt.setText(account);

        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text. INVISIBLE keeps its space in
                // the layout, so nothing shifts.
                if (mAccountEt.getText() != null && !mAccountEt.getText().toString().isEmpty()) {
                    showPhoneIb.setVisibility(View.VISIBLE);
                } else {
                    showPhoneIb.setVisibility(View.INVISIBLE);
                }
                String phone = s.toString();
                // Length controls the next button. Fewer than 11 characters disables it. Exactly
                // 11 enables it only if RegularUtils.isMobile accepts the text, and otherwise
                // shows a format toast. Longer text leaves the button as it was.
                if (phone.length() < 11) {
                    mNextStepBtn.setEnabled(false);
                }else if (phone.length() == 11) {
                    if (!RegularUtils.isMobile(phone)) {
                        showToast("手机号码格式不正确");
                    }else {
                        mNextStepBtn.setEnabled(true);
                    }
                }
            }
        });
    }

    @OnClick({R.id.tvToLogin, R.id.show_phone_ib, R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_phone_ib:
                // Clearing the text fires afterTextChanged, which hides this button and disables
                // next.
                mAccountEt.setText("");
                break;
            case R.id.tvToLogin:
                ActivityHistory.removeOther(LoginActivity.class);
                // falls through to finish()
            case R.id.back_layout:

                finish();
                break;
        }
    }

    //下一步点击事件
    public void onNextStepClick(View v){
        // The account is sent exactly as it is currently typed.
        UserValidateReq request=new UserValidateReq(mAccountEt.getText().toString());
        request.request(ForgetActivity.this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onSusscess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    // Any code other than 200 goes to this callback's own onError, which toasts
                    // the server's message.
                    if (code != 200) {
                        onError(json.getString("message"));
                        return;
                    }
                   // If content or phone is missing, JSONException is thrown and caught below,
                   // where it is only logged.
                   String phone=json.getJSONObject("content").getString("phone");
                    Intent resetPwdIntent = new Intent(ForgetActivity.this, ResetPasswordActivity.class);
                    resetPwdIntent.putExtra("Account",mAccountEt.getText().toString());
                    resetPwdIntent.putExtra("PhoneNum",phone);
                    // The request code is matched in onActivityResult.
                    startActivityForResult(resetPwdIntent, ActivityConstant.PASSWORD_ACTIVITY);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String message) {
                // Shows the message as a toast. super.onError is not called here.
                ToastUtil.show(ForgetActivity.this, message);
            }
        });
    }

    public void onBackClick(View v){
        onBackPressed();
    }

 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reset for PASSWORD_ACTIVITY closes this screen too. A cancelled reset
        // returns here with the account still filled in.
        if (resultCode == RESULT_OK && requestCode== ActivityConstant.PASSWORD_ACTIVITY){
            finish();
        }
    }
}
