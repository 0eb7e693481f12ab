/*
 * Shows an alarm popup for a device. goActivity packs the device, a numeric message type, a
 * creation time and a text into Intent extras, and onCreate reads them back under the same keys
 * before initData fills the views. initData formats the time, picks a label and a picture from the
 * message type, and wires the two text buttons. One button opens AdjustPlayActivity for the device
 * and closes the popup; the other only closes it. finish is overridden so the popup leaves without
 * a transition animation.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.FirstBaseActivity;
import com.renvonex.ralfael.model.RalfaelDevice;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmActivity extends FirstBaseActivity {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvGoVideo)
    TextView tvGoVideo;
    @BindView(R.id.tvIknow)
    TextView tvIknow;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private RalfaelDevice ralfaelDevice;
    private int messageType;//2、摔倒；10、人形活动; 11、人已离开视线; 12、睡眠时间太长; 13、情绪异常; 7、8 晚睡/晚起
    private String creatTime;
    private String content;


    /**
     * The extra keys used here must match the ones read in onCreate, and the device travels as a
     * Parcelable.
     */
    public static void goActivity(Context context, RalfaelDevice ralfaelDevice, int messageType, String creatTime, String content) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        intent.putExtra("MessageType", messageType);
        intent.putExtra("creatTime", creatTime);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_box);
        // Binding must come before any field use, since the setAlpha call on the next line reads
        // parentView.
        ButterKnife.bind(this);
        // Alpha applies to parentView together with all of its children.
        parentView.setAlpha(0.5f);

        if (getIntent() != null) {
            ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
            // A missing type defaults to 0, which matches no branch in initData, so the label
            // stays empty and the picture keeps its layout default.
            messageType = getIntent().getIntExtra("MessageType", 0);
            creatTime = getIntent().getStringExtra("creatTime");
            content = getIntent().getStringExtra("content");
        }
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void initData() {
        // Without a device, nothing is filled in and neither button gets a listener.
        if (null == ralfaelDevice) {
            return;
        }

        // The time text must match yyyy-MM-dd HH:mm:ss. A clock part of 14:05:00 is shown as the
        // locale's PM marker followed by 14:05. A null or differently shaped time throws, the
        // exception is caught, and tvTime keeps its layout text.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(creatTime);
            SimpleDateFormat sdf = new SimpleDateFormat("a HH:mm");
            tvTime.setText(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String back = "";
        if (messageType == 2) {
            back = "摔倒";
            ivPic.setImageResource(R.mipmap.pop_pic_fall);
        } else if (messageType == 13) {
            back = "情绪异常";
            ivPic.setImageResource(R.mipmap.pop_pic_emotion);
        } else if (messageType == 10) {
            back = "人形活动";
            ivPic.setImageResource(R.mipmap.pop_pic_figure);
        } else if (messageType == 7 || messageType == 8) {
            back = "晚睡/晚起";
            ivPic.setImageResource(R.mipmap.pop_pic_sleep);
        } else if (messageType == 11) {
            back = "人已离开视线";
            ivPic.setImageResource(R.mipmap.pop_pic_eyes);
        } else if (messageType == 12) {
            back = "睡眠时间太长";
            ivPic.setImageResource(R.mipmap.pop_pic_rest);
        }

        tvContent.setText(ralfaelDevice.getDeviceName()+"["+ralfaelDevice.getDeviceSerial()+"]识别到" + back);

        tvGoVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == ralfaelDevice) {
                    return;
                }
                Intent intent = new Intent(mActivity, AdjustPlayActivity.class);
                // Status 1 is set on this same object before it goes into the Intent, so the
                // player receives the device with that status.
                ralfaelDevice.setStatus(1);
                intent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivity(intent);
                // Closing the popup after starting the player means Back does not return to it.
                finish();
            }
        });

        tvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
