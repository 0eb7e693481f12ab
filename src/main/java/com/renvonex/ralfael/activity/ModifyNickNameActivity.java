/*
 * Lets the signed-in user change their nickname. The current value from CurrentUser prefills an
 * edit box, and Save sends whatever is typed to the server with the session token. On the success
 * callback the nickname is written back to CurrentUser, RESULT_OK is set with an empty intent, and
 * the screen closes. The error callback also closes the screen after the base handler runs.
 * initData runs before initView so the initial clear-button state and cursor position reflect the
 * prefilled text.
 */
package com.renvonex.ralfael.activity;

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

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.ModifyNickNameReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;

import org.apache.commons.lang3.StringUtils;

public class ModifyNickNameActivity extends SlidingActivity implements View.OnClickListener{
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;//返回键
    @BindView(R.id.nickname_et)
    EditText mNickNameEt;// 昵称
    @BindView(R.id.clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.tvSave)
    TextView tvSave; //保存
    /**
     * Nickname loaded at start. It is overwritten with the sent value on success, just before
     * finish.
     */
    private String originalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        originalName = CurrentUser.getInstance().getNickname();
        mNickNameEt.setText(originalName);
    }

    private void initView() {
        mBackLayout.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        mNickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickName = mNickNameEt.getText().toString();

                // The clear button also hides for whitespace-only text such as "  ", because
                // isBlank treats it as empty.
                if (StringUtils.isBlank(nickName)) {
                    mClearBtn.setVisibility(View.GONE);
                } else {
                    mClearBtn.setVisibility(View.VISIBLE);
                }

                int length = nickName.length();
                // Fires only when the length lands on exactly 10. Typing from 9 to 10 shows the
                // toast, but a paste that jumps from 8 to 12 does not.
                if (length == 10) {
                    showToast("最多输入十个字符");
                }
            }
        });
        // Sets the starting clear-button state for the prefilled nickname, since the watcher only
        // reacts to later edits.
        if (mNickNameEt.getText() == null || mNickNameEt.getText().toString().isEmpty()) {

            mClearBtn.setVisibility(View.GONE);
        }
        mNickNameEt.setSelection(mNickNameEt.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_btn:
                // Clearing the text fires the watcher, which then hides the clear button.
                mNickNameEt.setText(null);
                break;
            case R.id.tvSave:
                // Save sends the current text without any blank or length check of its own.
                updateNickName();

                break;

        }
    }

    private void updateNickName() {
        final String newNickName = mNickNameEt.getText().toString();
        ModifyNickNameReq modifyNickNameReq = new ModifyNickNameReq(RalfaelApplication.getRalfaelToken(), newNickName);

        modifyNickNameReq.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onSusscess(String response) {
                super.onSusscess(response);
                // Reads the edit box again rather than newNickName. The two match unless the text
                // changed while the request was in flight.
                CurrentUser.getInstance().setNickname(mNickNameEt.getText().toString());
                ModifyNickNameActivity.this.setResult(RESULT_OK, new Intent());
                showToast("修改成功");
                originalName = newNickName;
                finish();
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                ModifyNickNameActivity.this.finish();
            }
        });
    }
    }
