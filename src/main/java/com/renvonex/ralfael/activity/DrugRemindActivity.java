/*
 * Lists the medicine reminder clocks of one device and lets the user add, open, toggle and delete
 * them through server requests. The device comes from the launching intent. On each resume, unless
 * the device is virtual, the list is fetched again and loaded into MedicineClockAdapter, and from
 * then on the adapter is the list the screen reads. Toggle and delete requests change one adapter
 * row once the server answers, and the filled or empty layout is swapped to match. When the screen
 * finishes, it returns whether any clock still has its reminder on.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.MedicineClockAdapter;
import com.renvonex.ralfael.api.function.DeleteMedicineClockReq;
import com.renvonex.ralfael.api.function.GetMedicineClockReq;
import com.renvonex.ralfael.api.function.MedicineRemindReq;
import com.renvonex.ralfael.model.MedicineClock;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugRemindActivity extends SlidingActivity implements View.OnClickListener {

  @BindView(R.id.clock_list_layout)
  LinearLayout mClockListLayout;
  @BindView(R.id.no_clock_layout)
  LinearLayout mNoClockLayout;
  @BindView(R.id.add_info_layout)
  LinearLayout mAddInfoLayout;
  @BindView(R.id.back_layout)
  RelativeLayout mBackLayout;
  @BindView(R.id.add_clock_layout)
  RelativeLayout mAddClockLayout;
  @BindView(R.id.clock_recyclerview)
  RecyclerView mClockRecyclerView;

  /**
   * Blocking, non-cancelable progress dialog, which stays null until the first onResume.
   */
  private WaitDialog mLoadDialog;
  private MedicineClockAdapter medicineClockAdapter;
  /**
   * Built on the first long press and reused for later ones; only the time text and the delete
   * handler change per use.
   */
  private Dialog deleteDialog;
  private View deleteDialogView;
  private RalfaelDevice ralfaelDevice = null;
  /**
   * Scratch list that is refilled from each server response before it is given to the adapter.
   */
  private List<MedicineClock> clockList = new ArrayList<>();
  // 是否为虚拟设备
  private boolean isVirtual = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drug_remind);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  private void initData() {
    // Without this extra the device stays null: the add buttons then do nothing and onResume loads
    // nothing.
    ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
    if (ralfaelDevice != null) {
      // Only a tag value of exactly 1 counts as virtual, and virtual devices never fetch clocks
      // from the server.
      isVirtual = ralfaelDevice.getVirtualTag() == 1;
    }
  }

  private void initView() {
    mAddInfoLayout.setOnClickListener(this);
    mAddClockLayout.setOnClickListener(this);
    mBackLayout.setOnClickListener(this);
    LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(RalfaelApplication.getContext());
    recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mClockRecyclerView.setLayoutManager(recyclerViewLayoutManager);
    medicineClockAdapter = new MedicineClockAdapter(this);
    // The listener fields are set by field initializers when the activity is constructed, so they
    // are already non-null here.
    medicineClockAdapter.setmItemClickListener(itemClickListener);
    medicineClockAdapter.setmItemLongClickListener(itemLongClickListener);
    mClockRecyclerView.setAdapter(medicineClockAdapter);
    mClockRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the first row gets extra top space: 25dp converted to pixels, for example 75 px at
        // a density of 3.0.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, view.getResources().getDisplayMetrics());
        }

      }
    });

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.add_info_layout:
      case R.id.add_clock_layout:

        // A device can have at most 10 clocks, so with 10 rows shown the add is refused with a
        // toast before the device check.
        if (medicineClockAdapter.getItemCount() >= 10) {
          ToastUtil.show(this, "吃药提醒数量已达上限");
          break;
        }

        // With no device there is no uid to pass, so the tap is ignored silently.
        if (ralfaelDevice == null) {
          break;
        }

        // Edit_Page false opens the editor in create mode, and the new clock appears when onResume
        // fetches the list again after the editor closes.
        startActivity(new Intent(DrugRemindActivity.this, MedicineClockEditActivity.class)
            .putExtra("Edit_Page", false).putExtra("isVirtual", this.isVirtual)
            .putExtra("DeviceUid", ralfaelDevice.getDeviceUid()));
        break;

      case R.id.back_layout:
        finish();
        break;

    }
  }

  private MedicineClockAdapter.OnClickListener itemClickListener = new MedicineClockAdapter.OnClickListener() {

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
      // Edit mode passes the tapped clock itself so the editor can prefill its fields.
      startActivity(new Intent(DrugRemindActivity.this, MedicineClockEditActivity.class)
          .putExtra("Edit_Page", true)
          .putExtra("MedicineClock", medicineClockAdapter.getItem(position)).putExtra("DeviceUid", ralfaelDevice.getDeviceUid()));
    }

    @Override
    public void onRemindBtnClick(RecyclerView.Adapter adapter, View view, final int position) {
      mLoadDialog.show();
      final MedicineClock medicineClock = medicineClockAdapter.getItem(position);
      final boolean reqRremind;
      // The request asks for the opposite state: a current value of 1 sends false, and any other
      // value sends true.
      reqRremind = medicineClock.getMedicineRemind() != 1;
      new MedicineRemindReq(RalfaelApplication.getRalfaelToken(), medicineClock.getMedicineClockUid(), reqRremind)
          .request(DrugRemindActivity.this, new HttpUtil.HttpCallBack(DrugRemindActivity.this) {

            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
              super.handleJsonResult(result);
              mLoadDialog.dismiss();
              // The row changes only after the server accepts, so a failed request leaves the
              // shown state as it was.
              medicineClock.setMedicineRemind(reqRremind ? 1 : 0);
              medicineClockAdapter.updateItem(medicineClock, position);
            }

            @Override
            public void onError(String errorMessage) {
              super.onError(errorMessage);
              mLoadDialog.dismiss();
            }
          });
    }
  };

  private MedicineClockAdapter.OnLongClickListener itemLongClickListener = new MedicineClockAdapter.OnLongClickListener() {
    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
      // A long press opens the delete confirmation for that row.
      buildDeleteClockDialog(position);
    }
  };

  @Override
  protected void onResume() {
    super.onResume();

    // The dialog is built on the first resume and must exist before any click handler or finish()
    // uses it.
    if (mLoadDialog == null) {
      mLoadDialog = new WaitDialog(DrugRemindActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
      mLoadDialog.setCancelable(false);
    }
    if (ralfaelDevice != null) {
      // Virtual devices make no request, so their list is never loaded from the server.
      if (isVirtual) {
        return;
      } else {
        getClockList();
      }
    }

  }

  private void getClockList() {
    mLoadDialog.show();
    GetMedicineClockReq req = new GetMedicineClockReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid());
    // A false return is treated as a request that never started, and the check below then
    // dismisses the dialog at once because no callback will.
    boolean result = req.request(DrugRemindActivity.this, new HttpUtil.HttpCallBack(DrugRemindActivity.this) {

      @Override
      public void handleJsonResult(JSONObject result) throws JSONException {
        super.handleJsonResult(result);
        mLoadDialog.dismiss();
        // The scratch list is emptied before parsing so that repeated resumes do not pile up old
        // entries.
        clockList.clear();
        JSONObject content = result.getJSONObject("content");
        // Both keys are read strictly and throw JSONException if they are absent, which happens
        // after the dialog is already dismissed.
        JSONArray array = content.getJSONArray("clocks");
        // An empty array empties the adapter and swaps to the no-clock layout.
        if (array.length() > 0) {
          mClockListLayout.setVisibility(View.VISIBLE);
          mNoClockLayout.setVisibility(View.GONE);

          for (int i = 0; i < array.length(); i++) {
            MedicineClock clock = new MedicineClock(array.getJSONObject(i));
            clockList.add(clock);
          }

          // Clearing the adapter first replaces its rows instead of appending them to the previous
          // load.
          medicineClockAdapter.clearItems();
          medicineClockAdapter.addItems(clockList);
        } else {
          medicineClockAdapter.clearItems();
          mNoClockLayout.setVisibility(View.VISIBLE);
          mClockListLayout.setVisibility(View.GONE);
        }

      }

      @Override
      public void onError(String errorMessage) {
        super.onError(errorMessage);
        mLoadDialog.dismiss();
      }
    });

    if (!result) {
      mLoadDialog.dismiss();
    }

  }

  private void buildDeleteClockDialog(final int editPosition) {
    if (deleteDialogView == null) {
      deleteDialogView = View.inflate(DrugRemindActivity.this, R.layout.dialog_clock_delete, null);
    }

    if (deleteDialog == null) {
      deleteDialog = new Dialog(DrugRemindActivity.this, R.style.Dialog);
      deleteDialog.setContentView(deleteDialogView);

    }

    DisplayMetrics dm = getResources().getDisplayMetrics();
    int windowWidth = dm.widthPixels;
    // The dialog body is set to the screen width minus 32dp, for example 1080 - 96 = 984 px at a
    // density of 3.0.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
    LinearLayout dialogParent = (LinearLayout) deleteDialog.findViewById(R.id.delete_dialog_layout);
    LinearLayout.LayoutParams dialogParentParam = new LinearLayout.LayoutParams(windowWidth - margin, LinearLayout.LayoutParams.WRAP_CONTENT);
    dialogParent.setLayoutParams(dialogParentParam);

    LinearLayout deleteBtnLayout = (LinearLayout) deleteDialog.findViewById(R.id.clock_delete_layout);
    deleteDialog.show();

    TextView clocktimeTv = (TextView) deleteDialog.findViewById(R.id.clock_time_tv);
    final MedicineClock clock = medicineClockAdapter.getItem(editPosition);
    // Only the hour and minute come from the clock. The pattern H:mm gives 24-hour time with no
    // leading zero on the hour, such as 8:05 or 20:05.
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, clock.getRemindHour());
    calendar.set(Calendar.MINUTE, clock.getRemindMinute());
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("H:mm");
    String dateString = simpleDateFormat.format(calendar.getTime());
    clocktimeTv.setText(dateString);
    // The uid and position are captured now so the reused button acts on the row that was pressed,
    // and the new listener replaces the previous one.
    final String medicineClockUid = clock.getMedicineClockUid();
    deleteBtnLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        deleteClock(medicineClockUid, editPosition);
        deleteDialog.dismiss();

      }
    });
  }

  private void deleteClock(String clockUID, final int editPosition) {
    DeleteMedicineClockReq req = new DeleteMedicineClockReq(RalfaelApplication.getRalfaelToken(), clockUID);
    req.request(DrugRemindActivity.this, new HttpUtil.HttpCallBack(DrugRemindActivity.this) {
      @Override
      public void handleJsonResult(JSONObject result) throws JSONException {
        super.handleJsonResult(result);
        // The row is removed by the position captured when the dialog opened, and only after the
        // server confirms the delete.
        medicineClockAdapter.removeItem(editPosition);
        // Deleting the last clock switches the screen to the empty layout.
        if (medicineClockAdapter.getItemCount() == 0) {
          mNoClockLayout.setVisibility(View.VISIBLE);
          mClockListLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  public void finish() {
    if (mLoadDialog.isShowing()) {
      mLoadDialog.dismiss();
    }

    Intent intent = new Intent();
    // The caller receives 1 if any remaining clock has its reminder on, and 0 otherwise.
    intent.putExtra("medicineRemind", handData() ? 1 : 0);
    setResult(RESULT_OK, intent);

    super.finish();
  }

  private boolean handData() {
    // This reads the adapter rather than clockList, so toggles and deletions made on this screen
    // are counted; an empty or missing adapter gives false.
    if (medicineClockAdapter != null) {
      for (MedicineClock clockItem : medicineClockAdapter.getMedicineClocks()) {
        if (clockItem.getMedicineRemind() == 1) {
          return true;
        }
      }

    }

    return false;
  }
}
