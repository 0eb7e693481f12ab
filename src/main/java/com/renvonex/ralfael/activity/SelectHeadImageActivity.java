/*
 * Lets the user choose a camera photo or a gallery picture, then returns whatever the chosen app
 * sent back to this activity's own caller unchanged. onClick starts the chosen source, and
 * onActivityResult passes the returned Intent on as this screen's result and closes it.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;

/**
 * Picks a head image: a camera photo comes back as the "data" Bitmap extra, a gallery picture as
 * the result Uri, which is what MySettingActivity's SELECT_HEAD_IMAGE_ACTIVITY case reads. Nothing
 * starts it: MySettingActivity's own picture sheet does this now.
 */
public class SelectHeadImageActivity extends SlidingActivity implements View.OnClickListener {
    TextView mCaptureTv;
    TextView mSelectPicTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_head_image);
        ButterKnife.bind(this);
        mCaptureTv.setOnClickListener(this);
        mSelectPicTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mCaptureTv is compared, so any other registered click, here mSelectPicTv, falls to
        // the gallery branch.
        if (v == mCaptureTv) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null Intent leaves this screen open. The request code is not
        // checked, since both sources use 1.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
