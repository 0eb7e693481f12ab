/*
 * Tests a robot's medicine reminder clocks. From the settings tile, DrugRemindActivity lists the
 * clocks and MedicineClockEditActivity adds or edits them. Each change is checked against what
 * GetMedicineClockReq returns from the server. The list screen is held in a controller so a pause
 * then resume can make it reload. The RecyclerView helpers measure and lay out the lists at fixed
 * sizes before reading rows, because nothing draws them in the test. tap idles the main looper
 * both before and after a click, so work posted on either side runs.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.function.GetMedicineClockReq;
import com.renvonex.ralfael.model.RalfaelDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A robot's medicine reminders, from DeviceSettingActivity's medicine tile. */
public class RobotMedicineTest extends AppTest {

    /** A clock is added, edited, switched off and deleted; the list reloads from the server each time. */
    @Test
    public void clocksAreAddedEditedSwitchedAndDeleted() throws Exception {
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        // The uid comes from the intent settings received, so the server queries below target the
        // same robot the screens use.
        String uid = ((RalfaelDevice) settings.getIntent().getParcelableExtra("RalfaelDevice")).getDeviceUid();
        // The medicine tile is enabled only once the switches have loaded, so waiting here keeps
        // the click from being ignored.
        await("switches shown", () -> settings.findViewById(R.id.tvMediSafe).isEnabled()
                && ((TextView) settings.findViewById(R.id.device_name_tv)).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.tvMediSafe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The medicine screen is started for a result; its intent is taken from the record and
        // built by hand into a controller.
        Intent drugIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActivityController<DrugRemindActivity> drugScreen = Robolectric.buildActivity(DrugRemindActivity.class, drugIntent).setup();
        DrugRemindActivity drug = drugScreen.get();
        await("no clocks", () -> drug.findViewById(R.id.no_clock_layout).getVisibility() == View.VISIBLE);

        // Add: 8:15, two medicines, the first every 2 days until the date picked.
        tap(drug, R.id.add_clock_layout);
        MedicineClockEditActivity add = next(drug, MedicineClockEditActivity.class);
        TimePicker time = add.findViewById(R.id.timepicker);
        time.setHour(8);
        time.setMinute(15);
        ((TextView) row(add, 0).findViewById(R.id.medicine_name_et)).setText("阿司匹林");
        row(add, 0).findViewById(R.id.space_edit_tv).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The interval dialog's first NumberPicker is set to 2, which the server later stores as
        // space 2.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(add, 0).findViewById(R.id.deadline_edit_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(add, R.id.add_item_layout);
        ((TextView) row(add, 1).findViewById(R.id.medicine_name_et)).setText("维生素");
        tap(add, R.id.save_layout);
        await("added", add::isFinishing);
        // clocks asks the server directly, so the assertions see what was saved rather than what
        // the screen shows.
        JSONObject clock = clocks(uid).getJSONObject(0);
        assertEquals(8, clock.getInt("remindHour"));
        assertEquals(15, clock.getInt("remindMinute"));
        JSONArray medicines = clock.getJSONArray("medicineDetail");
        assertEquals(2, medicines.length());
        assertEquals("阿司匹林", medicines.getJSONObject(0).getString("name"));
        assertEquals(2, medicines.getJSONObject(0).getInt("space"));
        assertEquals(true, medicines.getJSONObject(0).getLong("deadLine") > 0);

        // Pausing then resuming is what makes the list screen reload from the server.
        drugScreen.pause().resume();
        await("clock listed", () -> clockRows(drug) == 1);
        // The time is shown zero-padded, so 8:15 reads as "08:15".
        assertEquals("08:15", ((TextView) drug.findViewById(R.id.remind_time_tv)).getText().toString());

        // Edit: 9:30 and only the first medicine.
        tap(drug, R.id.clock_item_layout);
        MedicineClockEditActivity edit = next(drug, MedicineClockEditActivity.class);
        TimePicker editTime = edit.findViewById(R.id.timepicker);
        editTime.setHour(9);
        editTime.setMinute(30);
        // Deleting row 1 is allowed because one medicine remains; the save then keeps only the
        // first.
        row(edit, 1).findViewById(R.id.medicine_delete_iv).performClick();
        tap(edit, R.id.save_layout);
        await("edited", edit::isFinishing);
        clock = clocks(uid).getJSONObject(0);
        assertEquals(9, clock.getInt("remindHour"));
        assertEquals(1, clock.getJSONArray("medicineDetail").length());
        drugScreen.pause().resume();
        await("edit listed", () -> clockRows(drug) == 1 && "09:30".equals(((TextView) drug.findViewById(R.id.remind_time_tv)).getText().toString()));

        // Switch the clock off.
        tap(drug, R.id.remind_btn);
        // optBoolean also yields false if the field is absent, so this waits until the first clock
        // reads as off or has no flag.
        await("switched off", () -> !clocks(uid).optJSONObject(0).optBoolean("medicineRemind"));

        // Delete it through the long-press dialog.
        drug.findViewById(R.id.clock_item_layout).performLongClick();
        // The long press opens a dialog, and its delete entry removes the clock on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.clock_delete_layout).performClick();
        await("deleted", () -> clocks(uid).length() == 0);
        drugScreen.pause().resume();
        await("none listed", () -> drug.findViewById(R.id.no_clock_layout).getVisibility() == View.VISIBLE);
        drug.finish();
        // With no clocks left, the list screen's result reports medicineRemind as 0.
        assertEquals(0, shadowOf(drug).getResultIntent().getIntExtra("medicineRemind", -1));
    }

    /** The edit screen refuses a medicine without a name and removing the last medicine. */
    @Test
    public void theEditScreenChecksItsMedicines() throws Exception {
        loggedIn("13800000001", "secret123");
        // Opened directly in add mode (Edit_Page false) with a placeholder uid, since neither
        // check below reaches the server.
        MedicineClockEditActivity add = open(MedicineClockEditActivity.class,
                new Intent().putExtra("Edit_Page", false).putExtra("DeviceUid", "any"));
        // The single starting row has no name, so the save is refused on the phone.
        tap(add, R.id.save_layout);
        assertEquals("药品名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        row(add, 0).findViewById(R.id.medicine_delete_iv).performClick();
        assertEquals("至少添加一项药品", ShadowToast.getTextOfLatestToast());
        // Removing the last medicine is refused, and the list still holds one row.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.edit_item_recyclerview)).getAdapter().getItemCount());
    }

    private static void tap(android.app.Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the medicine list, laid out as the screen would draw it. */
    private static View row(android.app.Activity screen, int i) {
        // Measured exactly 1080 wide and at most 4000 high, so every row of a short list is laid
        // out. getChildAt returns null for an index with no row.
        RecyclerView list = screen.findViewById(R.id.edit_item_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(i);
    }

    private static int clockRows(DrugRemindActivity drug) {
        RecyclerView list = drug.findViewById(R.id.clock_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The child count equals the number of clocks only while all rows fit within the
        // 4000-pixel height.
        return list.getChildCount();
    }

    private static JSONArray clocks(String deviceUid) {
        // Yields the server's clocks array, or null if the reply has no such field.
        return ask(new GetMedicineClockReq(RalfaelApplication.getRalfaelToken(), deviceUid)).optJSONArray("clocks");
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * if none is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
