/*
 * Lets the user create or edit a medicine reminder: a 24-hour reminder time plus a list of up to
 * ten medicine rows, each with a name, an interval in days and a deadline date. initData reads the
 * intent extras. When editing, it also builds a snapshot of the incoming clock out of new objects.
 * initView then wires the adapter, the row pickers and the time picker, so that edits flow into
 * medicineClock and into the adapter's items. On save, getEditClock compares the current state
 * with the snapshot and builds either a full clock (add) or a delta holding only the changed
 * fields and rows (edit). saveData sends it with the matching request and closes the screen on
 * success.
 */
package com.renvonex.ralfael.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.NumberPicker;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.MedicineEditAdapter;
import com.renvonex.ralfael.api.function.AddMedicineClockReq;
import com.renvonex.ralfael.api.function.ModifyMedicineClockReq;
import com.renvonex.ralfael.model.MedicineClock;
import com.renvonex.ralfael.model.MedicineClockDetail;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineClockEditActivity extends SlidingActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.save_layout)
    RelativeLayout mSaveLayout;
    @BindView(R.id.timepicker)
    TimePicker mTimePicker;
    @BindView(R.id.ring_edit_layout)
    RelativeLayout mRingEditLayout;
    @BindView(R.id.ring_name_tv)
    TextView mRingNameTv;
    @BindView(R.id.edit_item_recyclerview)
    RecyclerView mItemEditRecyclerView;
    @BindView(R.id.add_item_layout)
    RelativeLayout mAddItemLayout;
    /**
     * Set to true by getEditClock whenever something differs from the snapshot, and always in add
     * mode. While it is false, saveData reports success without any network call.
     */
    private boolean saveFlag;
    /**
     * Taken from the "isVirtual" extra. When it is true, the save button only shows a toast.
     */
    private boolean isVirtual = false;

    /**
     * Taken from the "Edit_Page" extra. It switches initData, loadPageDataUI, getEditClock and
     * saveData between the edit path and the add path.
     */
    private boolean mIsEditPage;
    private String deviceUid;
    private MedicineClock medicineClock;
    /**
     * Field-by-field copy made before any edits, with each detail rebuilt as a new
     * MedicineClockDetail. Changing the working rows therefore leaves it untouched, and in edit
     * mode it is the baseline for change detection.
     */
    private MedicineClock medicineClockOrigin;
    private WaitDialog mLoadDialog;

    private MedicineEditAdapter medicineEditAdapter;
    /**
     * Callbacks from the row views. Each one acts on the adapter item at the clicked position and
     * then refreshes that row or the whole list.
     */
    private MedicineEditAdapter.OnClickListener mEditListener = new MedicineEditAdapter.OnClickListener() {
        @Override
        public void onDeleteClick(RecyclerView.Adapter adapter, View itemView, int position) {
            // Deleting is refused when only one row is left, so this path never empties the list.
            if (medicineEditAdapter.getItemCount() > 1) {
                medicineEditAdapter.removeItem(position);
                medicineEditAdapter.notifyDataSetChanged();

                // Uses the same ten-row cap as loadPageDataUI and the add click. For example,
                // deleting one of 10 rows leaves 9, so the add button is shown again.
                if (medicineEditAdapter.getItemCount() >= 10) {
                    mAddItemLayout.setVisibility(View.GONE);
                } else {
                    mAddItemLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.show(MedicineClockEditActivity.this, "至少添加一项药品");
            }
        }

        @Override
        public void onSpaceClick(RecyclerView.Adapter adapter, View itemView, final int clickPosition) {
            // The picker opens on the row's current interval. The picked number overwrites that
            // row's space, and only that row is rebound.
            MedicineClockDetail detail = medicineEditAdapter.getItem(clickPosition);
            int checkIndex = detail.getSpace();

            NumberPicker picker = new NumberPicker(MedicineClockEditActivity.this);
            picker.setTitleText("间隔天数");
            picker.setWidth(picker.getScreenWidthPixels());
            picker.setCanLoop(false);
            picker.setLineVisible(false);
            picker.setWheelModeEnable(true);
            picker.setOffset(3);//偏移量
            picker.setRange(0, 30, 1);//数字范围
            picker.setSelectedItem(checkIndex);
            picker.setLineColor(Color.parseColor("#b1b1b3"));
            picker.setLabel(" 天");
            picker.setItemWidth(picker.getScreenWidthPixels() / 6);
            picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                @Override
                public void onNumberPicked(int index, Number item) {
                    // clickPosition was captured when the dialog opened, so the value goes to the
                    // row that was clicked at that moment.
                    medicineEditAdapter.getItem(clickPosition).setSpace(item.intValue());
                    medicineEditAdapter.notifyItemChanged(clickPosition);
                }
            });
            picker.show();
        }

        @Override
        public void onDeadLineClick(RecyclerView.Adapter adapter, View itemView, int clickPosition) {
            MedicineClockDetail medicineClockDetail = medicineEditAdapter.getItem(clickPosition);
            // A deadline that is null or 0 means it is not set yet.
            Long checkIndex = medicineClockDetail.getDeadLine();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            DatePicker picker = new DatePicker(MedicineClockEditActivity.this);
            picker.setTitleText("截止日期");
            picker.setCanLoop(false);//禁用循环
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            // Calendar months are zero-based while the picker takes 1 to 12, hence the +1; for
            // example, Calendar.MONTH 5 is passed as 6. The allowed range runs from today to the
            // same day one year later.
            picker.setRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));//today
            calendar.add(Calendar.YEAR, 1);//增加一年
            picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));//today+1year
            // The null check comes first, so the comparison with 0 never unboxes a null. An unset
            // deadline starts the picker on today; otherwise it starts on the stored date.
            if (checkIndex == null || checkIndex == 0) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                calendar.setTimeInMillis(checkIndex);
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }

            picker.setWeightEnable(true);
            picker.setLineColor(Color.parseColor("#b1b1b3"));
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The picked parts are joined as year-month-day and parsed by
                    // FormatUtil.stringToDate. The resulting milliseconds become the row's
                    // deadline.
                    String dateTime = year + "-" + month + "-" + day;

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(FormatUtil.stringToDate(dateTime));

                    medicineEditAdapter.getItem(clickPosition).setDeadLine(calendar.getTimeInMillis());
                    medicineEditAdapter.notifyItemChanged(clickPosition);
                }
            });
            picker.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_clock_edit);
        // Binding has to happen before initView, which uses every bound view.
        ButterKnife.bind(this);

        // initData must run first, because initView and loadPageDataUI read mIsEditPage and
        // medicineClock.
        initData();
        initView();
    }

    private void initData() {
        isVirtual = this.getIntent().getBooleanExtra("isVirtual", false);

        mIsEditPage = getIntent().getBooleanExtra("Edit_Page", false);
        deviceUid = getIntent().getStringExtra("DeviceUid");
        if (mIsEditPage) {
            // Edit mode expects a MedicineClock parcelable under "MedicineClock". Its ring, time,
            // remind flag, ids, create time and every detail are copied into the snapshot.
            medicineClock = getIntent().getParcelableExtra("MedicineClock");
            medicineClockOrigin = new MedicineClock();
            medicineClockOrigin.setRing(medicineClock.getRing());
            medicineClockOrigin.setRemindHour(medicineClock.getRemindHour());
            medicineClockOrigin.setRemindMinute(medicineClock.getRemindMinute());
            medicineClockOrigin.setMedicineRemind(medicineClock.getMedicineRemind());
            medicineClockOrigin.setCreateTime(medicineClock.getCreateTime());
            medicineClockOrigin.setDeviceUid(medicineClock.getDeviceUid());
            medicineClockOrigin.setMedicineClockUid(medicineClock.getMedicineClockUid());

            List<MedicineClockDetail> copyList = new ArrayList<>();
            List<MedicineClockDetail> originList = medicineClock.getMedicines();
            for (MedicineClockDetail detail : originList) {
                MedicineClockDetail copyDetail = new MedicineClockDetail();
                copyDetail.setName(detail.getName());
                copyDetail.setMedicineClockDetailUid(detail.getMedicineClockDetailUid());
                copyDetail.setSpace(detail.getSpace());
                copyDetail.setDeadLine(detail.getDeadLine());

                copyList.add(copyDetail);
            }
            medicineClockOrigin.setMedicines(copyList);
        } else {
            // Add mode starts from a new clock for the device with the medicine remind flag set to
            // 1. The snapshot here is an empty clock that getEditClock never compares against.
            medicineClock = new MedicineClock(deviceUid);
            medicineClock.setMedicineRemind(1);
            medicineClockOrigin = new MedicineClock(deviceUid);
        }
    }

    private void initView() {
        mRingNameTv.setText("默认铃声");

        mBackLayout.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);
        mRingEditLayout.setOnClickListener(this);
        mAddItemLayout.setOnClickListener(this);

        medicineEditAdapter = new MedicineEditAdapter(this);
        medicineEditAdapter.setmListener(mEditListener);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mItemEditRecyclerView.setLayoutManager(manager);
        mItemEditRecyclerView.setAdapter(medicineEditAdapter);
        mItemEditRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a 15 dp top gap, converted to pixels for the
                // screen density.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                            view.getResources().getDisplayMetrics());
                }
            }
        });
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mItemEditRecyclerView.setItemAnimator(animator);

        // Runs after the adapter is attached, so the rows it adds are displayed.
        loadPageDataUI();//显示页面的基本数据

        // The listener is attached after loadPageDataUI has set the initial time. In edit mode it
        // is the only way the working clock's time changes; add mode reads the picker directly
        // when saving.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                medicineClock.setRemindHour(hourOfDay);
                medicineClock.setRemindMinute(minute);
            }
        });
    }

    private void loadPageDataUI() {
        if (mIsEditPage) {
            mTitleTv.setText("修改提醒");

            mTimePicker.setCurrentHour(medicineClock.getRemindHour());
            mTimePicker.setCurrentMinute(medicineClock.getRemindMinute());

            medicineEditAdapter.clear();
            medicineEditAdapter.addItems(medicineClock.getMedicines());
            medicineEditAdapter.notifyDataSetChanged();
        } else {
            mTitleTv.setText("添加提醒");

            medicineEditAdapter.clear();
            // Add mode guarantees at least one blank row to fill in.
            if (medicineClock.getMedicines().isEmpty()) {
                MedicineClockDetail detail = new MedicineClockDetail();
                medicineClock.getMedicines().add(detail);
            }
            medicineEditAdapter.addItems(medicineClock.getMedicines());
            medicineEditAdapter.notifyDataSetChanged();
        }

        // The add button is hidden once there are ten or more rows.
        if (medicineEditAdapter.getItemCount() >= 10) {
            mAddItemLayout.setVisibility(View.GONE);
        } else {
            mAddItemLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            // Tapping the ring row has no effect; initView always shows the default ring name.
            case R.id.ring_edit_layout:
                break;
            case R.id.save_layout:
                if (isVirtual) {  //如果是虚拟设备
                    showToast("虚拟设备暂不支持保存");
                } else {
                    saveData();//保存
                }
                break;
            case R.id.add_item_layout:
                // A new blank row has no name, so saving fails validation until it is named or
                // deleted.
                MedicineClockDetail detail = new MedicineClockDetail();
                medicineEditAdapter.addItem(detail);
                medicineEditAdapter.notifyDataSetChanged();

                if (medicineEditAdapter.getItemCount() >= 10) {
                    mAddItemLayout.setVisibility(View.GONE);
                } else {
                    mAddItemLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and back_layout come here. Only the positive button leaves,
        // through super.onBackPressed; cancel just closes the dialog.
        new AlertDialog.Builder(MedicineClockEditActivity.this)
                .setMessage("确定退出编辑？")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MedicineClockEditActivity.super.onBackPressed();
                    }
                })
                .create().show();
    }

    private void saveData() {
        // The dialog cannot be cancelled, so each exit below dismisses it: failed validation,
        // nothing changed, request not started, success or error.
        mLoadDialog = new WaitDialog(MedicineClockEditActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        mLoadDialog.setCancelable(false);
        mLoadDialog.show();

        MedicineClock medicclock = getEditClock();
        if (medicclock == null) {
            mLoadDialog.dismiss();
            return;
        }
        // If nothing differs from the snapshot, the screen reports success and finishes without
        // contacting the server.
        if (!saveFlag) {
            mLoadDialog.dismiss();
            ToastUtil.show(MedicineClockEditActivity.this, "保存成功!");
            MedicineClockEditActivity.this.finish();
            return;
        }

        if (mIsEditPage) {
            ModifyMedicineClockReq modifyMedicineClockReq = new ModifyMedicineClockReq(RalfaelApplication.getRalfaelToken(), medicclock);
            // request returns false when the call was not started, and the dialog is dismissed
            // right away. On success it toasts and finishes; on error it dismisses and then falls
            // back to HttpCallBack's own error handling.
            boolean requested = modifyMedicineClockReq.request(MedicineClockEditActivity.this, new HttpUtil.HttpCallBack(MedicineClockEditActivity.this) {
                @Override
                public void handleJsonResult(JSONObject object) throws JSONException {
                    mLoadDialog.dismiss();
                    ToastUtil.show(MedicineClockEditActivity.this, "保存成功!");
                    MedicineClockEditActivity.this.finish();
                }

                @Override
                public void onError(String description) {
                    mLoadDialog.dismiss();
                    super.onError(description);
                }
            });
            if (!requested) {
                mLoadDialog.dismiss();
            }
        } else {
            AddMedicineClockReq addMedicineClockReq = new AddMedicineClockReq(RalfaelApplication.getRalfaelToken(), medicclock);
            boolean requested = addMedicineClockReq.request(MedicineClockEditActivity.this, new HttpUtil.HttpCallBack(MedicineClockEditActivity.this) {
                @Override
                public void handleJsonResult(JSONObject object) throws JSONException {
                    mLoadDialog.dismiss();
                    ToastUtil.show(MedicineClockEditActivity.this, "保存成功!");
                    MedicineClockEditActivity.this.finish();
                }

                @Override
                public void onError(String description) {
                    mLoadDialog.dismiss();
                    super.onError(description);
                }
            });
            if (!requested) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Returns the clock to send, or null after a toast when a row to be sent has a null or empty
     * name. In edit mode it also raises saveFlag for each change it finds.
     */
    private MedicineClock getEditClock() {
        MedicineClock medicineClockEdit;
        if (mIsEditPage) {
            medicineClockEdit = new MedicineClock();
            medicineClockEdit.setDeviceUid(deviceUid);
            medicineClockEdit.setMedicineClockUid(medicineClock.getMedicineClockUid());

            medicineClockEdit.setMedicineRemind(1);//医药提醒只做医药提醒
            // These intValue comparisons need the hour, minute and ring to be non-null on both the
            // working clock and the snapshot. Only changed values are set on the delta.
            if (medicineClock.getRemindHour().intValue() != medicineClockOrigin.getRemindHour().intValue()) {
                saveFlag = true;
                medicineClockEdit.setRemindHour(medicineClock.getRemindHour());
            }
            if (medicineClock.getRemindMinute().intValue() != medicineClockOrigin.getRemindMinute().intValue()) {
                saveFlag = true;
                medicineClockEdit.setRemindMinute(medicineClock.getRemindMinute());
            }
            if (medicineClock.getRing().intValue() != medicineClockOrigin.getRing().intValue()) {
                saveFlag = true;
                medicineClockEdit.setRing(medicineClock.getRing());
            }

            // The delta's rows are the adapter's deleted rows first, then rows with no uid (new),
            // then rows whose uid is set but that equal no snapshot row under
            // MedicineClockDetail.equals. Unchanged rows are left out. For example, with snapshot
            // rows A and B, deleting A and adding C sends A and C, plus B only if its edits make
            // it unequal to its snapshot copy.
            List<MedicineClockDetail> medicineLists = new ArrayList<>();

            List<MedicineClockDetail> listDetails = medicineEditAdapter.getItems();
            List<MedicineClockDetail> listOriginaldetails = medicineClockOrigin.getMedicines();
            List<MedicineClockDetail> delDetails = medicineEditAdapter.getDeleteItemList();

            if (!delDetails.isEmpty()) {
                saveFlag = true;
                medicineLists.addAll(delDetails);
            }
            for (MedicineClockDetail detail : listDetails) {
                if (detail.getMedicineClockDetailUid() == null) {
                    medicineLists.add(detail);
                    saveFlag = true;
                } else if (detail.getMedicineClockDetailUid() != null && !listOriginaldetails.contains(detail)) {
                    medicineLists.add(detail);
                    saveFlag = true;
                }
            }
            medicineClockEdit.setMedicines(medicineLists);
        } else {
            // Add mode always sends the full clock: all rows, the time read straight from the
            // picker, the remind flag 1 and ring 0.
            saveFlag = true;
            medicineClockEdit = medicineClock;
            medicineClockEdit.setMedicines(medicineEditAdapter.getItems());
            medicineClockEdit.setRemindHour(mTimePicker.getCurrentHour());
            medicineClockEdit.setRemindMinute(mTimePicker.getCurrentMinute());
            medicineClockEdit.setMedicineRemind(1);
            medicineClockEdit.setRing(0);
        }

        // Only the rows being sent are checked, so in edit mode this includes deleted rows but
        // skips unchanged ones.
        for (MedicineClockDetail detail : medicineClockEdit.getMedicines()) {
            if (detail.getName() == null || detail.getName().isEmpty()) {
                ToastUtil.show(MedicineClockEditActivity.this, "药品名称不能为空");
                return null;
            }
        }

        return medicineClockEdit;
    }
}
