/*
 * Backs an editable list of medicine reminder entries; each row holds a delete icon, an editable
 * name, and tappable interval and deadline fields. Name edits are written straight into the items.
 * Taps go through one shared click listener, which reads the row position from the view tag and
 * forwards it to the OnClickListener set with setmListener; that listener decides what happens.
 * removeItem keeps already-saved items, flagged as deleted, in a separate list. The caller can
 * then collect both the edited items and the deletions through getItems and getDeleteItemList.
 */
package com.renvonex.ralfael.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.MedicineClockDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MedicineEditAdapter extends RecyclerView.Adapter {

    private List<MedicineClockDetail> medicineClockDetails = new ArrayList<MedicineClockDetail>();
    /**
     * Holds removed items that had a non-empty uid, each with its delete flag set to 1; it grows
     * with each such removal and is emptied only by clear().
     */
    private List<MedicineClockDetail> deleteItemList = new ArrayList<MedicineClockDetail>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    private OnClickListener mListener;
    private SimpleDateFormat currentYearFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private Calendar now = Calendar.getInstance();

    public MedicineEditAdapter(Context context) {
        mContext = context;
    }

    public MedicineEditAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medicine_delete_iv)
        ImageView mMedicineDelIv;
        @BindView(R.id.medicine_name_et)
        EditText mMedicineNameEt;
        @BindView(R.id.space_edit_tv)
        TextView mSpaceTv;
        @BindView(R.id.deadline_edit_tv)
        TextView mDeadlineTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mOnClickListener is an adapter field initialised when the adapter is built, so it
            // exists before any holder. One listener serves all rows and tells them apart by view
            // id and tag.
            mMedicineDelIv.setOnClickListener(mOnClickListener);
            mSpaceTv.setOnClickListener(mOnClickListener);
            mDeadlineTv.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (mContext == null) {
            holder = new ViewHolder(inflater.inflate(R.layout.adapter_drug_edit_item, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_drug_edit_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Holders are recycled, so the position tags are rewritten on every bind. The click
        // handler and the text watcher read these tags instead of a captured position.
        viewHolder.mMedicineDelIv.setTag(position);
        viewHolder.mMedicineNameEt.setTag(position);
        viewHolder.mSpaceTv.setTag(position);
        viewHolder.mDeadlineTv.setTag(position);

        MedicineClockDetail medicineClockDetail = medicineClockDetails.get(position);

        // With one item left, the delete icon is disabled and shown with the disabled drawable, so
        // the list cannot be emptied from the UI.
        if (medicineClockDetails.size() <= 1) {
            viewHolder.mMedicineDelIv.setEnabled(false);
            viewHolder.mMedicineDelIv.setImageResource(R.drawable.bg_btn_drug_edit_delete_disable);
        } else {
            viewHolder.mMedicineDelIv.setEnabled(true);
            viewHolder.mMedicineDelIv.setImageResource(R.drawable.bg_btn_drug_edit_delete);
        }

        //药品名
        viewHolder.mMedicineNameEt.setText(medicineClockDetail.getName());
        // Puts the cursor after the existing name.
        viewHolder.mMedicineNameEt.setSelection(viewHolder.mMedicineNameEt.getText().length());
        // Copies each edit into the item at the row's current tag position, so getItems returns
        // the typed names without a separate save step.
        viewHolder.mMedicineNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A missing tag falls back to row 0.
                int position = (viewHolder.mMedicineNameEt.getTag() == null) ? 0 : (int) viewHolder.mMedicineNameEt.getTag();
                MedicineClockDetail medicineClockDetail = medicineClockDetails.get(position);
                medicineClockDetail.setName(editable.toString());
            }
        });

        // 间隔天数
        if (medicineClockDetail.getSpace() == 0) {
            medicineClockDetail.setSpace(0);
            viewHolder.mSpaceTv.setText("每天");
        } else {
            // A nonzero interval n is shown as every n days, so 3 gives the every-3-days text; 0
            // is shown as daily.
            viewHolder.mSpaceTv.setText(String.format("每隔%s天", medicineClockDetail.getSpace()));
        }
        // 截至日期
        if (medicineClockDetail.getDeadLine() == null || medicineClockDetail.getDeadLine() == 0) {
            viewHolder.mDeadlineTv.setText("持续");
        } else {
            // Dates in the current year, as of adapter creation, show month and day; dates in
            // other years also show the year. A null or 0 deadline was shown as open-ended above.
            Calendar deadlineCalendar = Calendar.getInstance();
            deadlineCalendar.setTimeInMillis(medicineClockDetail.getDeadLine());
            boolean isCurrentYear = (deadlineCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR));
            String deadLineText = null;
            if (isCurrentYear) {
                deadLineText = currentYearFormat.format(medicineClockDetail.getDeadLine());
            } else {
                deadLineText = otherYearFormat.format(medicineClockDetail.getDeadLine());
            }
            viewHolder.mDeadlineTv.setText(deadLineText);
        }

    }

    @Override
    public int getItemCount() {
        return medicineClockDetails.size();
    }

    public void addItem(MedicineClockDetail medicineClockDetail) {
        medicineClockDetails.add(medicineClockDetail);
        // The appended item is at index size - 1; for example, after adding to two items it is row
        // 2, which is both inserted and rebound.
        notifyItemInserted(medicineClockDetails.size() - 1);
        notifyItemChanged(medicineClockDetails.size() - 1);
    }

    public void addItems(List<MedicineClockDetail> medicineClockDetails) {
        this.medicineClockDetails.addAll(medicineClockDetails);
        // A full refresh rebinds every row, so the delete-icon state and the position tags match
        // the new size.
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        MedicineClockDetail medicineClockDetail = medicineClockDetails.get(position);
        // Only items with a non-empty uid are remembered for deletion; items without one are
        // simply dropped.
        if (medicineClockDetail.getMedicineClockDetailUid() != null && !medicineClockDetail.getMedicineClockDetailUid().isEmpty()) {
            medicineClockDetail.setDelete(1);
            deleteItemList.add(medicineClockDetail);
        }
        medicineClockDetails.remove(position);
        notifyItemRemoved(position);
        // Later rows shift down one place, so all remaining rows are rebound to refresh their tags
        // and delete-icon state. For example, removing row 1 of 3 leaves two rows tagged 0 and 1.
        notifyItemRangeChanged(0, medicineClockDetails.size());
    }

    public void clear() {
        // Also forgets pending deletions, so read getDeleteItemList before calling this if those
        // are still needed.
        deleteItemList.clear();
        medicineClockDetails.clear();
        notifyDataSetChanged();
    }

    public List<MedicineClockDetail> getDeleteItemList() {
        // Returns the live list, not a copy, so changes made by the caller affect the adapter.
        return deleteItemList;
    }

    public MedicineClockDetail getItem(int position) {
        return medicineClockDetails.get(position);
    }

    public List<MedicineClockDetail> getItems() {
        // Returns the live list, including name edits typed so far; changing it without a notify
        // call leaves the rows stale.
        return medicineClockDetails;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The tag holds the row position from the latest bind; views with any other id are
            // ignored.
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.medicine_delete_iv:
                    mListener.onDeleteClick(MedicineEditAdapter.this, view, position);
                    break;
                case R.id.space_edit_tv:
                    mListener.onSpaceClick(MedicineEditAdapter.this, view, position);
                    break;
                case R.id.deadline_edit_tv:
                    mListener.onDeadLineClick(MedicineEditAdapter.this, view, position);
                    break;
            }
        }
    };

    /**
     * Each callback receives the adapter, the tapped view and its row, so a handler can act on
     * that row through the adapter's public methods.
     */
    public interface OnClickListener {
        void onDeleteClick(RecyclerView.Adapter adapter, View view, int position);

        void onSpaceClick(RecyclerView.Adapter adapter, View view, int position);

        void onDeadLineClick(RecyclerView.Adapter adapter, View view, int position);

    }
}
