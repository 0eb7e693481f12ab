/*
 * Collects a phone number for registration and enables the register button only for input that
 * passes the length and format checks. It then requests an SMS code and, on success, opens
 * AccountSetActivity with the number. ButterKnife binding in onCreate must run before initView,
 * which uses the bound fields. Results coming back from the follow-up screens decide whether this
 * screen closes and passes RESULT_OK to its caller. A single ProgressDialog field is shared by the
 * request callbacks to show and hide progress.
 */
package com.renvonex.ralfael.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.ClauseActivity;
import com.renvonex.ralfael.activity.StrategyActivity;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.RegisterSmsCodeReq;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends SlidingActivity {

    @BindView(R.id.phonenum_et)
    EditText mPhoneNumEt;
    @BindView(R.id.register_btn)
    RelativeLayout mRegisterBtn;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.clause_tv)
    TextView mClauseTv;
    @BindView(R.id.strategy_tv)
    TextView mStrategyTv;
    @BindView(R.id.account_clear_btn)
    ImageButton accountClearBtn;

    /**
     * A new dialog is created on each register click, and that request's callbacks show and
     * dismiss it.
     */
    ProgressDialog loadDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The button starts disabled, and only the text watcher below can turn it on.
        mRegisterBtn.setEnabled(false);

        // This replaces the click listener ButterKnife attached to back_layout during bind, so
        // back clicks end up here; both listeners end in finish().
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClauseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ClauseActivity.class);
                startActivity(intent);
            }
        });
        mStrategyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, StrategyActivity.class);
                startActivity(intent);
            }
        });
        mPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tel = mPhoneNumEt.getText().toString();
                if (StringUtils.isNotBlank(tel)) {
                    accountClearBtn.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout, so
                    // the field does not shift as text appears.
                    accountClearBtn.setVisibility(View.INVISIBLE);
                }
                // All three checks must pass. For example, a ten-digit entry fails the length test
                // and leaves the button disabled whatever isMobileNum returns.
                if (StringUtils.isNotBlank(tel) && tel.length() == 11 && FormatUtil.isMobileNum(tel)) {
                    mRegisterBtn.setEnabled(true);
                } else {
                    mRegisterBtn.setEnabled(false);
                }
            }
        });
    }

    public void onRegisterClick(View v) {
        // The check validates the untrimmed text, while the request and the extra below use the
        // trimmed value.
        if (!FormatUtil.isMobileNum(mPhoneNumEt.getText().toString())){
            showToast("手机号错误");
            return;
        }
        loadDialog = new ProgressDialog(this);
        // onstart shows the dialog, and whichever of handleJsonResult or onError runs afterwards
        // dismisses it.
        new RegisterSmsCodeReq(mPhoneNumEt.getText().toString().trim()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onstart() {
                loadDialog.setMessage("发送验证码");
                loadDialog.show();
            }

            @Override
            public void handleJsonResult(JSONObject jo) throws JSONException {
                loadDialog.dismiss();
                Intent intent = new Intent(RegisterActivity.this, AccountSetActivity.class);
                // AccountSetActivity receives the number under the "PhoneNum" key, so it must read
                // that exact key.
                intent.putExtra("PhoneNum", mPhoneNumEt.getText().toString().trim());
                // The request code is matched in onActivityResult so this screen closes too.
                startActivityForResult(intent, ActivityConstant.ACCOUNT_SET_ACTIVITY);
                overridePendingTransition(R.anim.ez_fade_up, R.anim.activity_stay);
            }

            @Override
            public void onError(String msg) {
                // The base class handles the message first, and the dialog is dismissed
                // afterwards.
                super.onError(msg);
                loadDialog.dismiss();
            }
        });
    }

    /**
     * 接收返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from VERIFYCODE_ACTIVITY or ACCOUNT_SET_ACTIVITY finishes this screen and
        // passes RESULT_OK up. Other results leave it open.
        if (resultCode == RESULT_OK) {
            if(requestCode == ActivityConstant.VERIFYCODE_ACTIVITY) {
                setResult(RESULT_OK);
                finish();
            }
            if (requestCode == ActivityConstant.ACCOUNT_SET_ACTIVITY) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Exits the same way as the back layout and the login link.
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }


    @OnClick({R.id.tvToLogin, R.id.account_clear_btn, R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvToLogin:
                finish();
                break;
            case R.id.account_clear_btn:
                // Clearing the text fires afterTextChanged, which hides this button and disables
                // register.
                mPhoneNumEt.setText("");
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * The binding class routes clicks on the root view here, and the body is empty, so those
     * clicks have no effect.
     */
    @OnClick()
    public void onViewClicked() {
    }
}
