/*
 * Backs a RecyclerView of medicine reminder clocks: each row shows the reminder time as HH:mm, an
 * on/off button, and a nested list of that clock's medicines. Every ViewHolder owns its own
 * MedicineClockDetailAdapter, which is emptied and refilled on each bind. Row views carry their
 * position as a tag, and a shared click handler and long-click handler pass it to listeners set by
 * the owner. addItem, addItems, removeItem, clearItems and updateItem notify the RecyclerView
 * themselves.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.model.MedicineClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 药箱闹钟列表适配器
 */
public class MedicineClockAdapter extends RecyclerView.Adapter {
    private OnClickListener mItemClickListener = null;
    private OnLongClickListener mItemLongClickListener = null;
    /**
     * Package-private and returned live by getMedicineClocks, so other code can change it without
     * any notification reaching the RecyclerView.
     */
    List<MedicineClock> medicineClocks = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Formats in 24-hour time, so 8:05 in the evening displays as 20:05.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // 列表item控件点击
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position comes from the tag set in onBindViewHolder, so it reflects the last
                // bind of this view.
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.remind_btn:
                        mItemClickListener.onRemindBtnClick(MedicineClockAdapter.this, v, position);
                        break;
                    case R.id.clock_item_layout:
                    // A tap on the nested medicine list is reported as a tap on the whole clock
                    // row.
                    case R.id.medicine_recyclerview:
                        mItemClickListener.onItemClick(MedicineClockAdapter.this, v, position);
                        break;
                }
            }
        }
    };
    //列表控件长按事件
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                int position = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.clock_item_layout:
                        mItemLongClickListener.onItemLongClick(MedicineClockAdapter.this, v, position);
                        break;
                }
            }
            // Returns false even after the listener runs, so the press is not consumed and the
            // row's click listener can also fire when it is released.
            return false;
        }
    };

    // 构造函数
    public MedicineClockAdapter(Context mContext){
        // Only one of context and inflater is set; onCreateViewHolder and ViewHolder use the
        // context when it is non-null and fall back to the inflater otherwise.
        this.mContext = mContext;
    }
    public MedicineClockAdapter(LayoutInflater inflater){
        this.inflater = inflater;
    }

    //创建ViewHolder视图
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mContext==null){
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, and RecyclerView attaches it later itself.
            return new ViewHolder(inflater.inflate(R.layout.adapter_drug_clock_item, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_drug_clock_item, parent, false));
    }

    //绑定ViewHolder到列表内容
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myholder = (ViewHolder) holder;
        MedicineClock medicineClock = medicineClocks.get(position);  //闹钟信息

        // Only the hour and minute are overwritten, while the date stays today's, and only the
        // time is formatted; hour 8 and minute 5 give "08:05".
        Calendar calendar = Calendar.getInstance();  //格式化时间
        calendar.set(Calendar.HOUR_OF_DAY, medicineClock.getRemindHour());
        calendar.set(Calendar.MINUTE, medicineClock.getRemindMinute());
        //把 时间，是否提醒填入view
        myholder.mRemindTimeTv.setText(timeFormat.format(calendar.getTime()));  //闹钟时间
        // A remind value of 1 shows the open drawable, and any other value shows the closed one.
        myholder.mRemindBtn.setBackgroundResource(medicineClock.getMedicineRemind() == 1 ? R.drawable.img_btn_open : R.drawable.img_btn_close);  //开了闹钟？
        // The holder is reused across clocks, so the nested adapter is emptied before this clock's
        // medicines are added, otherwise the previous clock's medicines would remain.
        myholder.medicineClockDetailAdapter.clearItems();
        myholder.medicineClockDetailAdapter.addItems(medicineClock.getMedicines());  //药品详细信息
        myholder.medicineClockDetailAdapter.notifyDataSetChanged();
        myholder.mClockItemLayout.setOnClickListener(mOnClickListener);
        myholder.mClockItemLayout.setOnLongClickListener(mOnLongClickListener);
        myholder.mRemindBtn.setOnClickListener(mOnClickListener);
        myholder.mMedicineRecyclerView.setOnClickListener(mOnClickListener);
        // Tags are refreshed on every bind so that clicks report the row's current position after
        // inserts or removals.
        myholder.mMedicineRecyclerView.setTag(position);
        myholder.mClockItemLayout.setTag(position);
        myholder.mRemindBtn.setTag(position);
    }

    //列表的item数量
    @Override
    public int getItemCount() {
        return medicineClocks.size();
    }

    //插入某个item数据/全部数据
    public void addItem(MedicineClock medicineClock) { //插入一行
        medicineClocks.add(medicineClock);
        // The new clock is last, so its index is size minus one; adding to a list of 2 makes the
        // size 3 and notifies index 2.
        notifyItemInserted(medicineClocks.size() - 1);
    }
    public MedicineClock getItem(int position) {
        // Unlike the bounds-checked getItem of HomeListAdapter, an out-of-range position throws
        // IndexOutOfBoundsException.
        return medicineClocks.get(position);
    }
    public void addItems(List<MedicineClock> data) {  //全部插入
        // Appends to the existing clocks rather than replacing them.
        medicineClocks.addAll(data);
        this.notifyDataSetChanged();
    }

    // 删除item中的某一条数据
    public void removeItem(int position) {
        medicineClocks.remove(position);
        notifyItemRemoved(position);
        // Rebinding every remaining row updates the position tags that moved up; after removing
        // index 1 from 4 clocks, the row that was at index 2 is rebound with tag 1.
        notifyItemRangeChanged(0, medicineClocks.size());
    }

    // 清空整个闹钟列表
    public void clearItems() {
        medicineClocks.clear();
        notifyDataSetChanged();
    }

    //更新Item某一项的内容
    public void updateItem(MedicineClock medicineClock, int pos) {
        // An out-of-range position is ignored. Otherwise five fields are copied onto the stored
        // clock, which keeps its identity, and the set call stores that same object back in place.
        if (pos >= 0 && pos < medicineClocks.size()) {
            MedicineClock item = medicineClocks.get(pos);
            item.setMedicineRemind(medicineClock.getMedicineRemind());
            item.setRemindHour(medicineClock.getRemindHour());
            item.setRemindMinute(medicineClock.getRemindMinute());
            item.setRing(medicineClock.getRing());
            item.setMedicines(medicineClock.getMedicines());
            notifyItemChanged(pos);
            medicineClocks.set(pos, item);
        }
    }

    /**
     * Non-static so that it can read the adapter's mContext and inflater; each holder builds its
     * own nested adapter and vertical layout manager, the latter from the application context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clock_item_layout)
        LinearLayout mClockItemLayout;
        @BindView(R.id.remind_time_tv)
        TextView mRemindTimeTv;
        @BindView(R.id.remind_btn)
        Button mRemindBtn;
        @BindView(R.id.medicine_recyclerview)
        RecyclerView mMedicineRecyclerView;
        private MedicineClockDetailAdapter medicineClockDetailAdapter;  //闹钟界面显示的单个闹钟的药品详细信息

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if(mContext!=null){
                medicineClockDetailAdapter = new MedicineClockDetailAdapter(mContext);
            }else{
                medicineClockDetailAdapter = new MedicineClockDetailAdapter(inflater);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(RalfaelApplication.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.mMedicineRecyclerView.setLayoutManager(layoutManager);
            this.mMedicineRecyclerView.setAdapter(medicineClockDetailAdapter);
        }
    }

    //接口
    public interface OnClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);

        void onRemindBtnClick(RecyclerView.Adapter adapter, View view, int position);
    }

    public interface OnLongClickListener {
        void onItemLongClick(RecyclerView.Adapter adapter, View view, int position);
    }

    public void setmItemClickListener(OnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setmItemLongClickListener(OnLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<MedicineClock> getMedicineClocks() {
        return medicineClocks;
    }
}
