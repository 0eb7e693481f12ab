/*
 * Lets the user rename one device. The device arrives as JSON in the launching intent, and its
 * current name prefills an edit box. Save sends the typed name to the server together with the
 * session token and the device serial. onCreate binds the views first, then initData fills the
 * box, then initView wires the clicks and the clear-button watcher. When the callback delivers a
 * JSON result, the new name goes back to the caller as the "DeviceName" extra with RESULT_OK and
 * the screen closes. On error a toast is shown.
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

import com.google.gson.Gson;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.device.ModifyDeviceNameReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ModifyDeviceNameActivity extends SlidingActivity implements View.OnClickListener {
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.device_name_et)
    EditText mDevceNameEt;
    @BindView(R.id.clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.tvSave)
    TextView tvSave; //保存


    /**
     * Device parsed from the "RalfaelDevice" extra. Gson yields null when the extra is missing,
     * and then Save does nothing.
     */
    private RalfaelDevice  ralfaelDevice;
    private boolean isVirtual=false;
    /**
     * Text placed in the edit box. It stays "" when no device was parsed, and it is replaced by
     * the sent name once the request succeeds.
     */
    private  String name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_device_name);
        ButterKnife.bind(this);
        // initData must follow ButterKnife.bind because it writes into mDevceNameEt. It must
        // precede initView so the clear-button check and cursor placement see the prefilled name.
        initData();
        initView();
    }

    private void initView() {
        mBackLayout.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // Shows the clear button whenever the box holds at least one character, whitespace
        // included, and hides it when the box is emptied.
        mDevceNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDevceNameEt.getText() != null && !mDevceNameEt.getText().toString().isEmpty()) {
                    mClearBtn.setVisibility(View.VISIBLE);
                } else {
                    mClearBtn.setVisibility(View.GONE);
                }
            }
        });
        // The watcher is added after initData's setText, so it never saw the prefilled text and
        // the starting state is set here.
        if (mDevceNameEt.getText() == null || mDevceNameEt.getText().toString().isEmpty()) {
            mClearBtn.setVisibility(View.GONE);
        }
        // Places the cursor after the prefilled name. For example, "Cam" puts it at index 3.
        mDevceNameEt.setSelection(mDevceNameEt.getText().length());
    }

    private void initData() {
        String RalfaelDevice = getIntent().getStringExtra("RalfaelDevice");
        ralfaelDevice =new Gson().fromJson(RalfaelDevice, com.renvonex.ralfael.model.RalfaelDevice.class);

        if (ralfaelDevice != null)
             name=ralfaelDevice.getDeviceName();

        mDevceNameEt.setText(name);
        isVirtual = (ralfaelDevice != null && ralfaelDevice.getVirtualTag()==1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.clear_btn:
                mDevceNameEt.setText("");
                break;
            case R.id.tvSave:
                // Save needs a parsed device for its serial and a name that is not blank. For "
                // " the tap is ignored silently, while " Cam " is sent untrimmed.
                if (ralfaelDevice != null) {
                    final String newName= mDevceNameEt.getText().toString();
                     if(StringUtils.isNotBlank(newName))
                         updateDeviceName(newName);
                }
                break;
            default:
                break;
        }
    }

    private void updateDeviceName(final String newName) {
       // The request carries the session token, the device serial and the untrimmed new name.
       ModifyDeviceNameReq modifyDeviceNameReq = new ModifyDeviceNameReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceSerial(),newName);

        modifyDeviceNameReq.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject object) {
                // name is updated before the result intent is built, so the caller receives the
                // name that was just sent.
                name = newName;
                showToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("DeviceName", name);
                setResult(RESULT_OK, intent );
                ModifyDeviceNameActivity.this.finish();

            }
            @Override
            public void onError(String string) {
                super.onError(string);
                showToast("修改失败");
            }
        });
    }
}
