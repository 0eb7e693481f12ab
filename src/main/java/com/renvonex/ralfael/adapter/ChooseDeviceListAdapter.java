/*
 * Shows a list of devices by name with one row marked as chosen, keeps the chosen position in the
 * adapter, and reports the tapped device to a callback. The base class calls convert for each row
 * it binds. convert compares that row's position with chooseIndex to pick a visible check icon and
 * blue text, or a hidden icon and grey text. A tap tells the callback first, then moves
 * chooseIndex and redraws every row so the old mark clears.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.RalfaelDevice;

import java.util.ArrayList;

public class ChooseDeviceListAdapter extends BaseQuickAdapter<RalfaelDevice, BaseViewHolder> {

    public interface ChooseCallBack {
        void selectItem(RalfaelDevice ralfaelDevice);
    }

    private ChooseCallBack mChooseCallBack;
    private Context mContext;
    /**
     * Starts at 0, so the first row is marked before any tap or setIndex call.
     */
    private int chooseIndex = 0;

    public ChooseDeviceListAdapter(Context context, ChooseCallBack chooseCallBack) {
        super(R.layout.choose_device_item, new ArrayList<RalfaelDevice>());
        this.mContext = context;
        this.mChooseCallBack = chooseCallBack;
    }

    /**
     * Only stores the position and asks for no redraw, so the caller must refresh the list for the
     * mark to move.
     */
    public void setIndex(int index) {
        chooseIndex = index;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RalfaelDevice item) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText(item.getDeviceName());
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        if (chooseIndex == helper.getAdapterPosition()) {
            ivSelect.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#005FFF"));
        } else {
            ivSelect.setVisibility(View.INVISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
        }


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseCallBack != null) {
                    mChooseCallBack.selectItem(item);
                }
                chooseIndex = helper.getLayoutPosition();
                notifyDataSetChanged();
            }
        });

    }

}
