/*
 * Shows a list of number strings with at most one row marked by a dot, working like the device
 * chooser. convert shows the dot when the row's position equals chooseIndex. A tap reports the
 * string to the callback, then stores the tapped position and redraws all rows so only the new row
 * keeps its dot.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvonex.ralfael.R;

import java.util.ArrayList;

public class ChooseNumberListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface ChooseCall {
        void selectItem(String number);
    }

    private ChooseCall mChooseCall;
    private Context mContext;
    /**
     * -1 matches no row position, so no dot shows until a tap or a setIndex call.
     */
    private int chooseIndex = -1;

    public ChooseNumberListAdapter(Context context, ChooseCall chooseCall) {
        super(R.layout.choose_number_item, new ArrayList<String>());
        this.mContext = context;
        this.mChooseCall = chooseCall;
    }

    /**
     * Stores the position without a redraw; the caller must refresh the list to show it.
     */
    public void setIndex(int index) {
        chooseIndex = index;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tvNum, item);
        ImageView ivPoint = helper.getView(R.id.ivPoint);

        if (chooseIndex == helper.getAdapterPosition()) {
            ivPoint.setVisibility(View.VISIBLE);
        } else {
            ivPoint.setVisibility(View.INVISIBLE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseCall != null) {
                    mChooseCall.selectItem(item);
                }
                chooseIndex = helper.getLayoutPosition();
                notifyDataSetChanged();
            }
        });

    }

}
