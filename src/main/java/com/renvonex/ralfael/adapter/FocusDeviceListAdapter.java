/*
 * Shows the user's followed devices in a list view, marking the currently focused device with a
 * tag and dimming any device whose status is not 1. getView reuses rows through a holder kept in
 * each row view's tag. Tapping a row sends a change-focus request with the app's token and the
 * device uid. selectIndex moves to that row and the list redraws only inside the request's result
 * handler, so the mark changes after the server replies rather than at the tap.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.user.ChangeFocusDeviceReq;
import com.renvonex.ralfael.model.DeviceLocationBean;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注设备的列表adapter
 *
 */
public class FocusDeviceListAdapter extends BaseAdapter {
    private static final String TAG = "HomeListAdapter";

    private Context mContext = null;

    private List<DeviceLocationBean> mRalfaelDeviceList = null;

    /**
     * -1 marks no row; the value changes through setSelectIndex, clearSelectIndex, or a handled
     * focus-change result.
     */
    private int selectIndex = -1;


    public FocusDeviceListAdapter(Context context) {
        this.mContext = context;
        mRalfaelDeviceList = new ArrayList<>();
    }

    public void clearItem() {
        mRalfaelDeviceList.clear();
    }

    public void addAll(List<DeviceLocationBean> collection) {
        mRalfaelDeviceList.addAll(collection);
    }

    @Override
    public int getCount() {
        return mRalfaelDeviceList.size();
    }

    /**
     * Returns null for positions outside 0 to count-1 instead of throwing.
     */
    @Override
    public DeviceLocationBean getItem(int i) {
        if (i < 0 || getCount() <= i) {
            return null;
        }
        return mRalfaelDeviceList.get(i);
    }

    /**
     * Every row reports id 0, so ids do not tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void clearSelectIndex() {
        this.selectIndex = -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;

        final DeviceLocationBean ralfaelDevice = getItem(position);
        // Child views are looked up only when a row is first inflated; a recycled row reuses the
        // holder stored in its tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_focus_device_item, null);
            holder.parentView = (LinearLayout) rowView.findViewById(R.id.parentView);
            holder.tvName = (TextView) rowView.findViewById(R.id.tvName);
            holder.ivRobot = (ImageView) rowView.findViewById(R.id.ivRobot);
            holder.tvTag = (TextView) rowView.findViewById(R.id.tvTag);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.tvName.setText(ralfaelDevice.getDeviceName());
        if (selectIndex == position) {
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        // Status 1 gives a fully opaque icon and dark text; any other value dims the icon to 40%
        // and greys the name.
        if (ralfaelDevice.getStatus() == 1) {
            holder.ivRobot.setAlpha(1.0f);
            holder.tvName.setTextColor(Color.parseColor("#212121"));
        } else {
            holder.ivRobot.setAlpha(0.4f);
            holder.tvName.setTextColor(Color.parseColor("#999999"));
        }

        // The listener is set again on each call, so a recycled row reports its current device and
        // position.
        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFocusDeviceReq(ralfaelDevice, position);
            }
        });

        return rowView;
    }


    /**
     * 修改关注的机器
     */
    private void changeFocusDeviceReq(DeviceLocationBean ralfaelDevice, final int position) {
        // The request carries the app's stored token and the tapped device's uid.
        ChangeFocusDeviceReq changeFocusDeviceReq = new ChangeFocusDeviceReq(RalfaelApplication.getRalfaelToken(),
                ralfaelDevice.getDeviceUid());
        changeFocusDeviceReq.request(new HttpUtil.HttpCallBack(mContext) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) {
                selectIndex = position;
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Keeps a row's child views so that each inflated row looks them up by id only once.
     */
    public static class ViewHolder {
        public LinearLayout parentView;
        public ImageView ivRobot;
        public TextView tvName;
        public TextView tvTag;
    }

}
