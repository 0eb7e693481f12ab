/*
 * Backs a ListView of RalfaelDevice rows: the owner fills the list through addItem, addAll or
 * setItem, and getView binds each row's name, serial, online state, fall-detection icon, favourite
 * mark, virtual badge and scene label. Each clickable view in a row carries its row position as a
 * tag, so the shared click and long-click handlers read that tag to find the device. Video and
 * settings taps start a screen directly with the device, while the more button and long press are
 * forwarded to listeners set by the owner. Every method that changes the list, except clearAll,
 * leaves calling notifyDataSetChanged to the caller.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.AdjustPlayActivity;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.VirtualPlayVideoActivity;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 设备列表适配器
 */
public class HomeListAdapter extends BaseAdapter {
    private static final String TAG = "HomeListAdapter";
    /**
     * May be null; getView then inflates rows through the inflater passed to the constructor
     * instead.
     */
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private OnClickListener mListener;
    private OnLongClickListener mLongListener;

    /**
     * Created in the constructor and never replaced, so it is never null; getDeviceInfoList
     * returns this same list, and changes made through it reach the adapter directly.
     */
    private List<RalfaelDevice> mRalfaelDeviceList = null;
    private ExecutorService mExecutorService = null;
    public Map<String, EZDeviceInfo> mExecuteItemMap = null;

    //item中控件点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0L;

        @Override
        public void onClick(View v) {
            // Every click is ignored until setOnClickListener has been called, including the video
            // and settings taps that this handler serves itself without using the listener.
            if (mListener != null) {
                // getView stores the row position as an Integer tag on each view wired to this
                // handler, and the cast unboxes it.
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.more_btn:
                    case R.id.more_btn_layout:
                        mListener.onMoreBtnClick(HomeListAdapter.this, v, position);
                        break;
                    case R.id.llVideo:
                        // Drops a tag left from an earlier bind after the list shrank without a
                        // redraw; with 3 devices, tag 3 fails this check and nothing opens.
                        if (position <= mRalfaelDeviceList.size() - 1) {
                            RalfaelDevice ralfaelDevice = mRalfaelDeviceList.get(position);
                            // A virtual tag of 1 marks a virtual device; any other value opens the
                            // real player below.
                            if (ralfaelDevice.getVirtualTag() == 1) {
                                VirtualPlayVideoActivity.goActivity(mContext);
                            } else {
                                Intent intent = new Intent(mContext, AdjustPlayActivity.class);
                                // The device travels as an extra under the key "RalfaelDevice", so
                                // RalfaelDevice must be Parcelable or Serializable to match a
                                // putExtra overload, and the receiving screen must read the same
                                // key.
                                intent.putExtra("RalfaelDevice", ralfaelDevice);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    case R.id.llSetting:
                    // A tap anywhere on the row and a tap on the settings area both open the
                    // device settings screen.
                    case R.id.ralfael_item_layout:
                        if (position <= mRalfaelDeviceList.size() - 1) {
                            Intent intent = new Intent(mContext, DeviceSettingActivity.class);
                            intent.putExtra("RalfaelDevice", mRalfaelDeviceList.get(position));
                            mContext.startActivity(intent);
                        }
                        break;
                }
            }
        }
    };
    //item中控件长按事件
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
            if (mLongListener != null) {
                int position = (int) v.getTag();
                switch (v.getId()) {
                    // Only the row layout has this long-click listener attached in getView, so
                    // this is the single case that reaches the listener.
                    case R.id.ralfael_item_layout:
                        mLongListener.onItemLongClick(HomeListAdapter.this, v, position);
                        return true;
                }
            }
            // A handled long press is consumed above. Otherwise returning false leaves it
            // unconsumed, and on release the row's click handler can also run.
            return false;
        }
    };

    //构造函数，初始化变量
    public HomeListAdapter(Context mContext, LayoutInflater inflater) {
        this.mContext = mContext;
        this.inflater = inflater;
        mRalfaelDeviceList = new ArrayList<>();

    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.mLongListener = listener;
    }

    //清空列表
    public void clearAll() {
        // Empties the list and redraws at once, unlike clearItem, which only empties it.
        mRalfaelDeviceList.clear();
        this.notifyDataSetChanged();
    }

    //清空数据
    public void clearItem() {
        mRalfaelDeviceList.clear();
    }

    //添加设备
    public void addItem(RalfaelDevice ralfaelDevice) {
        mRalfaelDeviceList.add(ralfaelDevice);
    }

    //添加全部设备数据
    public void addAll(List<RalfaelDevice> deviceInfoList) {
        // Replaces the current contents rather than appending to them.
        mRalfaelDeviceList.clear();
        mRalfaelDeviceList.addAll(deviceInfoList);
    }

    //获取列表数据
    public List<RalfaelDevice> getDeviceInfoList() {
        return mRalfaelDeviceList;
    }

    @Override
    public int getCount() {
        return mRalfaelDeviceList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once and kept in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            if (mContext == null) {
                convertView = inflater.inflate(R.layout.adapter_homelist_item, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_homelist_item, null);
            }
            holder.mHeadImgIv = (ImageView) convertView.findViewById(R.id.headimg_iv);
            holder.mDeviceNameTv = (TextView) convertView.findViewById(R.id.device_name);
            holder.mDeviceSerialTv = (TextView) convertView.findViewById(R.id.device_serial);
            holder.mRalfaelItemlayout = (RelativeLayout) convertView.findViewById(R.id.ralfael_item_layout);
            holder.mFallDection = (ImageView) convertView.findViewById(R.id.fall_dection);
            holder.mDeviceStatus = (ImageView) convertView.findViewById(R.id.device_status_iv);
            holder.mMoreBtn = (ImageButton) convertView.findViewById(R.id.more_btn);
            // Listeners are attached only here, at inflation, because a recycled row keeps them;
            // only the position tags need to change on each bind.
            holder.mMoreBtn.setOnClickListener(mOnClickListener);
            holder.mMoreBtnLayout = (RelativeLayout) convertView.findViewById(R.id.more_btn_layout);
            holder.mMoreBtnLayout.setOnClickListener(mOnClickListener);
            holder.mRalfaelItemlayout.setOnClickListener(mOnClickListener);
            holder.mRalfaelItemlayout.setOnLongClickListener(mOnLongClickListener);
            holder.llVideo = (LinearLayout) convertView.findViewById(R.id.llVideo);
            holder.llSetting = (LinearLayout) convertView.findViewById(R.id.llSetting);
            holder.ivVideo = (ImageView) convertView.findViewById(R.id.ivVideo);
            holder.ivSetting = (ImageView) convertView.findViewById(R.id.ivSetting);
            holder.tvVideo = (TextView) convertView.findViewById(R.id.tvVideo);
            holder.tvSetting = (TextView) convertView.findViewById(R.id.tvSetting);
            holder.tvScene = (TextView) convertView.findViewById(R.id.tvScene);
            holder.vStatus = convertView.findViewById(R.id.vStatus);
            holder.tvVirtualTag = (TextView) convertView.findViewById(R.id.tvVirtualTag);
            holder.focueLine = convertView.findViewById(R.id.focueLine);
            holder.tvFocue = (TextView) convertView.findViewById(R.id.tvFocue);
            holder.llSetting.setOnClickListener(mOnClickListener);
            holder.llVideo.setOnClickListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled row still holds the position it showed
        // before, and the click handlers would otherwise open the wrong device.
        holder.mHeadImgIv.setTag(position);
        holder.mDeviceNameTv.setTag(position);
        holder.mDeviceSerialTv.setTag(position);
        holder.mDeviceStatus.setTag(position);
        holder.mFallDection.setTag(position);
        holder.mMoreBtn.setTag(position);
        holder.mRalfaelItemlayout.setTag(position);
        holder.mMoreBtnLayout.setTag(position);
        holder.llVideo.setTag(position);
        holder.llSetting.setTag(position);

        // getItem returns null for an out-of-range position, in which case the row's contents are
        // left as they are.
        RalfaelDevice item = getItem(position);
        if (item != null) {
            holder.mDeviceNameTv.setTextColor(Color.parseColor("#333333"));   //改字体颜色
            holder.mDeviceSerialTv.setTextColor(Color.parseColor("#666666"));  //改字体颜色
            holder.mMoreBtn.setBackgroundResource(R.drawable.selector_btn_more);
            // Only a status of 1 counts as online; every other value takes the offline branch.
            if (item.getStatus() == 1) {  //在线情况
                holder.llVideo.setEnabled(true);
                holder.llVideo.setAlpha(1f);
                holder.mHeadImgIv.setAlpha(1f);
                holder.vStatus.setBackgroundResource(R.drawable.bg_home_spot);
                holder.mDeviceStatus.setVisibility(View.VISIBLE);
                holder.mDeviceStatus.setBackgroundResource(R.drawable.img_online1);
                if (item.getFallDetect() == 1) {
                    holder.mFallDection.setVisibility(View.VISIBLE);
                    holder.mFallDection.setBackgroundResource(R.drawable.img_fall_dection);
                } else {
                    holder.mFallDection.setBackgroundResource(R.drawable.img_not_fall_dection);
                }
            } else {  //离线情况，视频入口和头像变淡
                holder.vStatus.setBackgroundResource(R.drawable.bg_home_spot_unline);
                // A disabled view does not deliver clicks, so an offline device cannot reach the
                // video branch of the click handler; the 0.4 alpha only dims it.
                holder.llVideo.setEnabled(false);
                holder.llVideo.setAlpha(0.4f);
                holder.mHeadImgIv.setAlpha(0.4f);
                holder.mDeviceStatus.setBackgroundResource(R.drawable.img_not_online);
                holder.mFallDection.setBackgroundResource(R.drawable.img_not_fall_dection);
            }
            holder.mDeviceNameTv.setText(item.getDeviceName());
            holder.mDeviceSerialTv.setText("序列号: " + item.getDeviceSerial());

            // Only a favour value of 1 shows the followed label and its divider; both are hidden
            // otherwise so a recycled row does not keep them.
            if (item.getFavor() == 1) {//是否被关注
                holder.tvFocue.setVisibility(View.VISIBLE);
                holder.focueLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvFocue.setVisibility(View.GONE);
                holder.focueLine.setVisibility(View.GONE);
            }
            boolean isVirtual = item.getVirtualTag() == 1;  //是否为虚拟设备
            if (isVirtual) {
                holder.tvVirtualTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvVirtualTag.setVisibility(View.GONE);
            }
            // A scene id of 0 always shows the unselected text; a virtual device maps id 1 to "卧室"
            // and any other nonzero id, such as 2, to "客厅", while a real device shows its own
            // scene name.
            if (item.getSceneId() == 0) { //未选择场景
                holder.tvScene.setText("未选择场景");
            } else {
                if (isVirtual) {
                    holder.tvScene.setText(item.getSceneId() == 1 ? "卧室" : "客厅");
                } else {
                    holder.tvScene.setText(item.getSceneName());
                }
            }
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RalfaelDevice getItem(int position) {
        // Bounds-checked lookup: with 2 devices, positions -1 and 2 both return null instead of
        // throwing.
        return position >= 0 && this.getCount() > position ? mRalfaelDeviceList.get(position) : null;
    }

    //设置某个item
    public RalfaelDevice setItem(RalfaelDevice ralfaelDevice, int position) {
        // Copies five fields from the argument onto the stored device in place and returns that
        // stored object; returns null when the position is out of range or the argument is null.
        // The row is not redrawn here.
        RalfaelDevice deviceInfo = null;
        if (position >= 0 && this.getCount() > position && ralfaelDevice != null) {
            deviceInfo = mRalfaelDeviceList.get(position);
            deviceInfo.setFallDetect(ralfaelDevice.getFallDetect());
            deviceInfo.setIsEncrypt(ralfaelDevice.getIsEncrypt());
            deviceInfo.setDeviceName(ralfaelDevice.getDeviceName());
            deviceInfo.setAddTime(ralfaelDevice.getAddTime());
            deviceInfo.setAlert(ralfaelDevice.getAlert());
        }
        return deviceInfo;
    }

    public RalfaelDevice setItemCamera(RalfaelDevice ralfaelDevice, int position, Integer id) {
        // Camera ids start at 1 and list indexes at 0, so id 1 selects camera index 0; id must be
        // non-null because it is unboxed. The video level at that index is copied from the
        // argument onto the stored device's camera at the same index.
        int index = (id - 1);
        RalfaelDevice deviceInfo = null;
        if (position >= 0 && this.getCount() > position && ralfaelDevice != null) {
            deviceInfo = mRalfaelDeviceList.get(position);
            deviceInfo.getRalfaelCamera(index).setVideoLevel(ralfaelDevice.getRalfaelCamera(index).getVideoLevel());
        }
        return deviceInfo;
    }


    /**
     * An out-of-range position is silently ignored, and the list view is not refreshed.
     */
    public void deleteItem(int position) {
        if (position >= 0 && this.getCount() > position) {
            mRalfaelDeviceList.remove(position);
        }
    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    public static class ViewHolder {
        public ImageView mHeadImgIv;
        public TextView mDeviceNameTv;
        public TextView mDeviceSerialTv;
        public RelativeLayout mRalfaelItemlayout;
        public ImageView mFallDection;
        public ImageView mDeviceStatus;
        public ImageButton mMoreBtn;
        public RelativeLayout mMoreBtnLayout;
        public ImageView ivVideo;
        public ImageView ivSetting;
        public LinearLayout llVideo;
        public LinearLayout llSetting;
        public TextView tvVideo;
        public TextView tvSetting;
        public TextView tvScene;
        public TextView tvVirtualTag;
        public View vStatus;
        public TextView tvFocue;
        public View focueLine;
    }

    //接口
    public interface OnClickListener {
        void onItemClick(BaseAdapter baseAdapter, View view, int position);

        /**
         * Called when the more button or the area around it is tapped, with the position taken
         * from that view's tag.
         */
        void onMoreBtnClick(BaseAdapter baseAdapter, View view, int position);
    }

    public interface OnLongClickListener {
        /**
         * Called when the whole row is long-pressed; getView attaches the long-click handler only
         * to the row layout.
         */
        void onItemLongClick(BaseAdapter baseAdapter, View view, int position);
    }
}
