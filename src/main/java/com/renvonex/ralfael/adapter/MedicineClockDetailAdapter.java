/*
 * Shows a read-only list of medicine reminder entries, one row per item, with name, repeat
 * interval and end date as text. Rows live in medicineClockDetails in display order. The add and
 * clear methods change that list without notifying the RecyclerView, so callers must request a
 * refresh themselves. Row layouts are inflated from the context when one was given, and from the
 * supplied inflater otherwise.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.MedicineClockDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedicineClockDetailAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible backing list; its order is the on-screen order and its size is the item
     * count.
     */
    List<MedicineClockDetail> medicineClockDetails = new ArrayList<MedicineClockDetail>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private SimpleDateFormat currentYearFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Taken once at construction, so the current-year check compares against the year in which the
     * adapter was created.
     */
    private Calendar now = Calendar.getInstance();

    public MedicineClockDetailAdapter(Context context) {
        mContext = context;
    }

    public MedicineClockDetailAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medicine_name_tv)
        TextView mMedicineNameTv;
        @BindView(R.id.medicine_space_tv)
        TextView mMedicineSpaceTv;
        @BindView(R.id.medicine_deadline_tv)
        TextView mMedicineDeadlineTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Only one of mContext and inflater is set, depending on the constructor; a null context
        // means the inflater constructor was used.
        if (mContext == null) {
            // Passing false lets RecyclerView attach the row itself, while the parent still
            // supplies the layout params.
            holder = new ViewHolder(inflater.inflate(R.layout.adapter_drug_item, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_drug_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MedicineClockDetail medicineClockDetail = medicineClockDetails.get(position);
        viewHolder.mMedicineNameTv.setText(medicineClockDetail.getName());
        // An interval of 0 is shown as daily; any other value n is shown as every n days, so 2
        // gives the every-2-days text.
        if (medicineClockDetail.getSpace() == 0) {
            viewHolder.mMedicineSpaceTv.setText("每天");
        } else {
            viewHolder.mMedicineSpaceTv.setText(String.format("每隔%s天", medicineClockDetail.getSpace()));
        }
        // A null or zero deadline means no end date. The null test must come first, because
        // comparing a null boxed value with 0 would throw.
        if (medicineClockDetail.getDeadLine() == null || medicineClockDetail.getDeadLine() == 0) {
            viewHolder.mMedicineDeadlineTv.setText("持续");
        } else {
            Calendar deadlineCalendar = Calendar.getInstance();
            deadlineCalendar.setTimeInMillis(medicineClockDetail.getDeadLine());
            // Deadlines in the same calendar year as now show month and day only; deadlines in
            // other years also show the year.
            boolean isCurrentYear = (deadlineCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR));
            String deadLineText = null;
            if (isCurrentYear) {
                // The boxed millisecond value is passed straight in, since SimpleDateFormat
                // accepts a Number and treats it as milliseconds since the epoch.
                deadLineText = currentYearFormat.format(medicineClockDetail.getDeadLine());
            } else {
                deadLineText = otherYearFormat.format(medicineClockDetail.getDeadLine());
            }
            viewHolder.mMedicineDeadlineTv.setText(deadLineText);
        }
    }

    @Override
    public int getItemCount() {
        return medicineClockDetails.size();
    }

    /**
     * Appends without notifying the view; call a notify method afterwards to show the new row.
     */
    public void addItem(MedicineClockDetail medicineClockDetail) {
        medicineClockDetails.add(medicineClockDetail);
    }

    public void addItems(List<MedicineClockDetail> medicineClockDetails) {
        this.medicineClockDetails.addAll(medicineClockDetails);
    }

    public void clearItems() {
        medicineClockDetails.clear();
    }
}
