/*
 * Shows the signed-in user's profile from CurrentUser and lets the user change the nickname,
 * password, phone number and head image. Nickname and phone edits run in other screens started for
 * a result, and onActivityResult re-reads CurrentUser when they return RESULT_OK. A head image
 * change runs through a permission check, a bottom dialog, the gallery or camera, and a crop
 * intent. updateHeadImage then uploads the bitmap through OSSOperator, deletes the old object and
 * sends ModifyHeadImageReq. The fields temp, imageUri, bitmap and imgName carry data between these
 * asynchronous steps, so each step reads what the step before it set.
 */
package com.renvonex.ralfael.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.ModifyHeadImageReq;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ImageUtil;
import com.renvonex.ralfael.util.PermissionsUtils;
import com.renvonex.ralfael.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the click listener for the back layout and for the three buttons of the picture
 * dialog. The profile rows get throttled RxView click streams in initView instead.
 */
public class MySettingActivity extends SlidingActivity implements View.OnClickListener
{

    /**
     * Output Uri given to the crop activity. The CUT_PHOTO case reads it back when the crop result
     * carries neither a bitmap nor a data Uri.
     */
    private Uri imageUri;

    /**
     * Image chosen for upload. It is set just before updateHeadImage and read again inside the
     * upload callbacks, so a newer selection made before those callbacks run replaces what gets
     * cached and shown.
     */
    private Bitmap bitmap;
    /**
     * Object key of the form app/head-image/<account or phone>_<yyyyMMddhhmmss>.jpg. It is rebuilt
     * for each selection and is also the key used for the local cache and the server request.
     */
    private String imgName = "";
    /**
     * A new dialog is created for each upload. It is dismissed in the request result, error and
     * upload-failure callbacks.
     */
    ProgressDialog loadDialog = null;
    /**
     * Unmasked phone number read in initData. Only the masked form is displayed.
     */
    public String phone;
    /**
     * Picture source dialog, built once by changeHeadPop and reused. The cancel button and a
     * successful or failed head image request dismiss it.
     */
    private Dialog dialog;
    @BindView(R.id.tvTopName)
    TextView tvTopName;

    @BindView(R.id.headimg_layout)
    RelativeLayout mHeadImgLayout;

    @BindView(R.id.modify_nickname_layout)
    RelativeLayout mNickNameLayout;

    @BindView(R.id.modify_password_layout)
    RelativeLayout mModifyPassWordLayout;

    @BindView(R.id.modify_phone_layout)
    RelativeLayout mModifyPhoneLayout;

    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    @BindView(R.id.org_account_info_layout)
    LinearLayout mOrgAccountInfoLayout;

    @BindView(R.id.headimg_riv)
    RoundedImageView mHeadRiv;

    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;

    @BindView(R.id.phone_tv)
    TextView mPhoneNumTv;

    @BindView(R.id.account_tv)
    TextView mAccountTv;

    @BindView(R.id.org_code_tv)
    TextView mOrgCodeTv;

    @BindView(R.id.org_name_tv)
    TextView mOrgNameTv;

    @BindView(R.id.org_creator_tv)
    TextView mOrgCreatorTv;

    /**
     * Camera output file created by onCaptureClick. It stays null until the camera has been
     * opened, and is kept in the saved state for a screen recreated meanwhile. The TAKE_PHOTO case
     * reads it and the CUT_PHOTO case deletes it.
     */
    private File temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen can be recreated while the camera is open, so the capture file is restored
        // here for the TAKE_PHOTO result to find.
        if (savedInstanceState != null) {
            temp = (File) savedInstanceState.getSerializable("temp");
        }
        setContentView(R.layout.activity_my_setting);
        // Binding must come before initData and initView, because both write to the bound views.
        ButterKnife.bind(this);

        initData();

        initView();
    }

    private void initData()
    {
        tvTopName.setText("个人资料");
        // 设置头像
        if (CurrentUser.getInstance().getHeadBitmap() == null)
        {
            // Fallback drawable used when CurrentUser holds no head bitmap.
            mHeadRiv.setImageResource(R.drawable.headimg_test);
        }
        else
        {
            mHeadRiv.setImageBitmap(CurrentUser.getInstance().getHeadBitmap());
        }

        mNickNameTv.setText(CurrentUser.getInstance().getNickname());

        // 设置手机号
        phone = CurrentUser.getInstance().getPhone();
        // The unmasked number stays in phone, which the CUT_PHOTO case uses to build the upload
        // key.
        mPhoneNumTv.setText(FormatUtil.hidePhone(phone));

        mAccountTv.setText(CurrentUser.getInstance().getAccount());
    }

    private void initView()
    {
        mBackLayout.setOnClickListener(this);

        // 如果是组织账号
        if (CurrentUser.getInstance().getAccountType() == 1)
        {
            // The organisation text views are filled only for account type 1.
            mOrgAccountInfoLayout.setVisibility(View.GONE);
            mOrgCodeTv.setText(CurrentUser.getInstance().getOrgCode());
            mOrgNameTv.setText(CurrentUser.getInstance().getOrgName());
            mOrgCreatorTv.setText(CurrentUser.getInstance().getOrgCreator());
        }
        else
        {
            mOrgAccountInfoLayout.setVisibility(View.GONE);
        }

        // throttleFirst lets the first click through and drops any further clicks for 2 seconds,
        // so a double tap opens one screen, not two.
        RxView.clicks(mNickNameLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        // On RESULT_OK the nickname is re-read from CurrentUser.
                        startActivityForResult(new Intent(mActivity,ModifyNickNameActivity.class),ActivityConstant.UPDATEUSER_ACTIVITY);
                    }
                });
        RxView.clicks(mHeadImgLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        changeHead();
                    }
                });
        RxView.clicks(mModifyPassWordLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        startActivity(new Intent(mActivity,ModifyPasswordActivity.class));
                    }
                });
        RxView.clicks(mModifyPhoneLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>()
                {
                    @Override
                    public void call(Void aVoid)
                    {
                        // On RESULT_OK the masked phone is re-read from CurrentUser.
                        startActivityForResult(new Intent(mActivity,ModifyPhoneActivity.class),ActivityConstant.MODIFYPHONE_ACTIVITY);
                    }
                });
    }


    /**
     * Requests camera and external-storage read together. The picture dialog opens only when
     * PermissionsUtils calls passPermissons. Otherwise a toast asks the user to change the
     * settings. The system's answer reaches PermissionsUtils through onRequestPermissionsResult.
     */
    private void changeHead()
    {
        String[] permisslons = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        PermissionsUtils.IPermissionsResult listener = new PermissionsUtils.IPermissionsResult()
        {
            @Override
            public void passPermissons()
            {
                changeHeadPop();
            }

            @Override
            public void forbitPermissons()
            {
                ToastUtil.showShortToast("相机权限不通过,请设置！");
            }
        };

        PermissionsUtils.getInstance().checkPermissions(this, permisslons, listener);
    }

    @Override
    public void onClick(View v) {
        // Both back ids go through onBackPressed, so the settings broadcast is sent on this path
        // too.
        switch (v.getId())
        {
            case R.id.headimg_layout:
                changeHead();
                break;

            case R.id.modify_nickname_layout:
                startActivityForResult(new Intent(mActivity,ModifyNickNameActivity.class),ActivityConstant.UPDATEUSER_ACTIVITY);
                break;

            case R.id.modify_password_layout:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;

            case R.id.modify_phone_layout:
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class), ActivityConstant.MODIFYPHONE_ACTIVITY);
                break;
            case R.id.back_iv:
            case R.id.back_layout:
                this.onBackPressed();
                break;
            // These three ids belong to the dialog views that changeHeadPop registers with this
            // listener.
            case R.id.selectpicture_tv:
                //相册
                onSelectPicClick();
                break;
            case R.id.capture_tv:
                //照相
                onCaptureClick();
                break;
            case R.id.cancel_tv:
                //取消
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 相册点击事件
     */
    public void onSelectPicClick() {
        String IMAGE_UNSPECIFIED = "image/*";
        final Intent intent;
        // Below API 19 the picker is ACTION_GET_CONTENT, and from 19 on it is ACTION_PICK. Either
        // result arrives as CHOOSE_PHOTO and goes to the crop step.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }

        intent.setType(IMAGE_UNSPECIFIED);
        startActivityForResult(intent, ActivityConstant.CHOOSE_PHOTO);
    }


    /**
     * 照相按钮点击事件
     */
    public void onCaptureClick() {
        // The name comes from the current time in milliseconds inside the app's external cache
        // dir. Any existing file is removed and an empty one created. An IOException is only
        // printed, and the camera is still launched.
        temp = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //7.0及以上放宽 StrictMode，以便传递 file:// Uri
        if (Build.VERSION.SDK_INT >= 24)
        {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo into temp rather than into the result intent. That
        // is why the TAKE_PHOTO case reads the file instead of data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
        startActivityForResult(intent, ActivityConstant.TAKE_PHOTO);
    }


    /**
     * 更换头像弹窗
     */
    public void changeHeadPop() {
        // The first call inflates and styles the dialog. Later calls only show the same instance
        // again.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_select_pic, null);

            TextView mGalleryTv = (TextView) root.findViewById(R.id.selectpicture_tv);
            TextView mCameraTv = (TextView) root.findViewById(R.id.capture_tv);
            TextView mCancelTv = (TextView) root.findViewById(R.id.cancel_tv);

            mGalleryTv.setOnClickListener(this);
            mCameraTv.setOnClickListener(this);
            mCancelTv.setOnClickListener(this);

            dialog.setContentView(root);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // Bottom gravity, full width and the y offset make the dialog sit as a sheet just
            // above the bottom edge.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.dialog_content);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = -1; // 宽度
            lp.y = 20; // 距离底部的偏移量
            dialogWindow.setAttributes(lp);
            dialog.show();
        } else {
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionsUtils match the result to the pending check and call
        // passPermissons or forbitPermissons.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. The key "temp" must match on both sides.
        outState.putSerializable("temp", temp);
    }

    @Override
    public void onBackPressed() {
        // Sent on every back navigation, including the back layout click, so that receivers of
        // this action can refresh user data.
        sendBroadcast(new Intent("com.renvonex.action.USER_SETTING_SUCCESS_ACTION"));
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely. A file made for a cancelled capture is
        // therefore not deleted here, because only the CUT_PHOTO case deletes temp.
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case ActivityConstant.UPDATEUSER_ACTIVITY:
                    mNickNameTv.setText(CurrentUser.getInstance().getNickname());
                    break;

                // Takes the image from the data Uri first. When that Uri is present, the case ends
                // after trying it, even if loading fails, and the "data" bitmap extra is read only
                // when there is no Uri. The key here uses the account, while CUT_PHOTO uses the
                // phone number.
                case ActivityConstant.SELECT_HEAD_IMAGE_ACTIVITY:
                    {
                        Uri bitUri = data.getData();
                        if (bitUri != null) {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitUri);
                                if (bitmap != null) {
                                    imgName = "app/head-image/" + CurrentUser.getInstance().getAccount()
                                            + "_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg";
                                    updateHeadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = extras.getParcelable("data");
                            if (bitmap != null) {
                                imgName = "app/head-image/" + CurrentUser.getInstance().getAccount()
                                        + "_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg";
                                updateHeadImage();
                            }
                        }
                        break;
                    }

                // temp was set by onCaptureClick before TAKE_PHOTO was requested.
                case ActivityConstant.TAKE_PHOTO:
                    //使用照相机拍照时使用
                    if (temp.exists()) {
                        // The crop screen reads the full-size photo straight from the capture file
                        // through a file Uri.
                        startCutPhoto(Uri.fromFile(temp));
                    }
                    break;
                // The picked image's content Uri is passed unchanged to the crop step. A null
                // intent skips cropping.
                case ActivityConstant.CHOOSE_PHOTO:
                    //使用相册时使用
                    if (data != null) {
                        startCutPhoto(data.getData());
                    }
                    break;
                // Looks for the cropped image in three places: the "data" bitmap extra, then the
                // result's data Uri, and only when that Uri is absent, the file at imageUri. That
                // file is where the cropper writes because return-data is false. Every source that
                // yields a bitmap calls updateHeadImage.
                case ActivityConstant.CUT_PHOTO:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = extras.getParcelable("data");
                            if (bitmap != null) {
                                imgName = "app/head-image/" + phone
                                        + "_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg";
                                updateHeadImage();
                            }
                        }

                        if (data.getData() != null) {
                            Uri bitUri = data.getData();
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), bitUri);
                                if (bitmap != null) {
                                    imgName = "app/head-image/" + phone
                                            + "_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg";
                                    updateHeadImage();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (imageUri != null) {
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                                    if (bitmap != null) {
                                        imgName = "app/head-image/" + phone
                                                + "_" + new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()) + ".jpg";
                                        updateHeadImage();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The null check covers the gallery path, in which onCaptureClick never ran
                    // and temp is still null.
                    if (temp != null && temp.exists()) {
                        temp.delete();
                    }
                    break;
                case ActivityConstant.MODIFYPHONE_ACTIVITY:
                    // Shows the new number masked, matching the format initData used.
                    mPhoneNumTv.setText(FormatUtil.hidePhone(CurrentUser.getInstance().getPhone()));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startCutPhoto(Uri uri) {
        // Asks for a 1:1 crop scaled to 300x300 pixels, written as JPEG to small_headimg.jpg in
        // the external storage root rather than returned in the intent. Each crop overwrites that
        // same file. The grant flags let the cropper read the source Uri and write the output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        imageUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/small_headimg.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, ActivityConstant.CUT_PHOTO);
    }


    /**
     * Needs bitmap and imgName set by the caller. oldImg is captured before the upload starts, so
     * that the previous object can be deleted once the new one is stored. On success, CurrentUser
     * and the image view change only after the server accepts ModifyHeadImageReq. An upload
     * failure leaves them unchanged and shows a busy toast.
     */
    private void updateHeadImage()
    {
        loadDialog = new ProgressDialog(this);
        loadDialog.show();
        final String oldImg = CurrentUser.getInstance().getHeadImage();
        if (bitmap != null) {
            OSSOperator.upload(imgName, bitmap, new SaveCallback() {

                @Override
                public void onProgress(String uploadFilePath, int currentSize,
                                       int totalSize) {
                }

                @Override
                public void onSuccess(String uploadFilePath) {
                    // The new image is stored under imgName both in the in-memory soft-reference
                    // cache and through ImageUtil.saveBitmap, so later lookups by that key can
                    // find it without downloading.
                    OSSOperator.imageCache.put(imgName, new SoftReference<Bitmap>(bitmap));
                    ImageUtil.saveBitmap(OSSOperator.context, imgName, bitmap);
                    // Old keys containing head_image_default are never passed to
                    // OSSOperator.delete.
                    if (!oldImg.contains("head_image_default")) {
                        OSSOperator.delete(oldImg);
                    }
                    // The request may show a toast, so it is sent from the UI thread, and the upload
                    // callback thread can end.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new ModifyHeadImageReq(RalfaelApplication.getRalfaelToken(), imgName).request(MySettingActivity.this, new HttpUtil.HttpCallBack(MySettingActivity.this) {
                                @Override
                                public void handleJsonResult(JSONObject object) throws JSONException {
                                    super.handleJsonResult(object);
                                    loadDialog.dismiss();
                                    // Both the key and the bitmap are stored in CurrentUser, so
                                    // initData shows the new image the next time this screen
                                    // opens.
                                    CurrentUser.getInstance().setHeadImage(imgName);
                                    CurrentUser.getInstance().setHeadBitmap(bitmap);
                                    mHeadRiv.setImageBitmap(bitmap);
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    loadDialog.dismiss();

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure(String uploadFilePath,
                                      OSSException ossException) {
                    loadDialog.dismiss();
                    // The toast is shown on the UI thread, so the upload callback thread can end.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(MySettingActivity.this, "服务器繁忙，请稍候再试");
                        }
                    });
                }
            });
        }

    }

}
