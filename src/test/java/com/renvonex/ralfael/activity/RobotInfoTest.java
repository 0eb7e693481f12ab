/*
 * Walks a robot's base-info screen against StubServer. It goes from the home screen's settings
 * shortcut through DeviceSettingActivity into DeviceBaseInfoActivity, then uses its rename,
 * function-page and delete actions. Each step checks both the screens and what the server now
 * returns. Child screens are started for a result: sub opens the recorded intent by hand, and back
 * delivers the child's result code and data to the parent, as Android would on return. listed asks
 * the server directly, giving a view of the account that no screen can mask.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.device.GetDeviceListReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Rename a robot, read its function page and delete it, from its base-info screen. */
public class RobotInfoTest extends AppTest {

    @Test
    public void renameReadAndDelete() throws Exception {
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        // The name appears only once settings has finished loading; clicking before that could
        // race with the load.
        await("switches shown", () -> text(settings, R.id.device_name_tv).length() > 0);
        DeviceBaseInfoActivity info = sub(settings, R.id.device_name_layout, DeviceBaseInfoActivity.class);
        // The serial shows the robot reached this screen intact through the extras.
        assertEquals("D12345678", text(info, R.id.tvDeviceSerial));

        // Rename: the server stores the name, and it comes back to both screens.
        ModifyDeviceNameActivity rename = sub(info, R.id.device_name_layout, ModifyDeviceNameActivity.class);
        // Before renaming, the stub's default name is the model followed by the serial in
        // brackets.
        assertEquals("RF1(D12345678)", text(rename, R.id.device_name_et));
        type(rename, R.id.device_name_et, "奶奶的机器人");
        click(rename, R.id.tvSave);
        await("renamed", rename::isFinishing);
        // The rename screen's result is what makes the info screen show the new name.
        back(info, rename);
        assertEquals("奶奶的机器人", text(info, R.id.tvDeviceName));
        // Info is finished before its result goes to settings, matching the order Android uses.
        info.finish();
        back(settings, info);
        // Settings shows the name from info's result, and the server's list agrees.
        assertEquals("奶奶的机器人", text(settings, R.id.device_name_tv));
        assertEquals("奶奶的机器人", listed().getDeviceName());

        // The function page loads the H5 page of the robot's functions.
        info = sub(settings, R.id.device_name_layout, DeviceBaseInfoActivity.class);
        // Lets the looper run work that earlier clicks posted, so the click below is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        click(info, R.id.device_function_layout);
        Activity function = next(info, DeviceFunctionActivity.class);
        WebView page = function.findViewById(R.id.device_function_webview);
        // Only the end of the URL is checked; the host comes from the app's own configuration.
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl().endsWith("/index.html#/device"));

        // Delete: confirmed, the robot leaves the account; info and settings close, the list empties.
        shadowOf(Looper.getMainLooper()).idle();
        click(info, R.id.tvDeviceDetele);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // info was reassigned above, so the lambda needs this copy, which is effectively final.
        DeviceBaseInfoActivity deleting = info;
        await("deleted", deleting::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful delete also closes the settings screen behind it.
        assertTrue(settings.isFinishing());
        await("home shows no robots", () -> main.findViewById(R.id.llVirtual).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.device_listview).getVisibility() == View.GONE);
        // After the delete, the server lists no robots, so listed yields null.
        assertEquals(null, listed());
    }

    /**
     * A virtual robot refuses rename, delete and networking; for a robot that is not the user's, the
     * server's refusal is shown and the screens stay open.
     */
    @Test
    public void refusalsAreShown() throws Exception {
        // The virtual robot exists only in the intent, so every refusal below is decided on the
        // phone without asking the server.
        loggedIn("13800000001", "secret123");
        RalfaelDevice robot = new RalfaelDevice();
        robot.setVirtualTag(1);
        DeviceBaseInfoActivity info = open(DeviceBaseInfoActivity.class, new Intent().putExtra("RalfaelDevice", robot));
        int[] entries = {R.id.device_name_layout, R.id.tvDeviceDetele, R.id.wifi_function_layout};
        String[] toasts = {"虚拟设备暂不支持修改", "虚拟设备暂不支持删除", "虚拟设备暂不支持配网"};
        // For each entry: idle, tap, expect that entry's toast, and check that no screen was
        // started.
        for (int i = 0; i < entries.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            click(info, entries[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(info).getNextStartedActivity());
        }

        // The robot is added to the server, but as the test's doc says it is not this user's, so
        // the server refuses changes to it.
        StubServer.addRobot("D87654321", "ABCDEF", "RF1");
        robot = new RalfaelDevice();
        robot.setDeviceSerial("D87654321");
        robot.setDeviceName("RF1(D87654321)");
        DeviceBaseInfoActivity other = open(DeviceBaseInfoActivity.class, new Intent().putExtra("RalfaelDevice", robot));
        click(other, R.id.tvDeviceDetele);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("delete refused", () -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete leaves the info screen open.
        assertFalse(other.isFinishing());
        ModifyDeviceNameActivity rename = sub(other, R.id.device_name_layout, ModifyDeviceNameActivity.class);
        type(rename, R.id.device_name_et, "新名字");
        click(rename, R.id.tvSave);
        await("rename refused", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused rename keeps the rename screen open so the user can retry.
        assertFalse(rename.isFinishing());
    }

    /** The server's first robot for the user, or null. */
    private static RalfaelDevice listed() {
        org.json.JSONArray items = ask(new GetDeviceListReq(RalfaelApplication.getRalfaelToken(), 0, 10))
                .optJSONArray("deviceInfoDatas");
        // An empty array yields null; otherwise only the first item is decoded. If the field were
        // missing, optJSONArray would return null and length() would throw.
        return items.length() == 0 ? null : new RalfaelDevice(items.optJSONObject(0));
    }

    /** Taps the view and opens the screen it started for a result. */
    private static <T extends Activity> T sub(Activity from, int id, Class<T> screen) {
        // Idling first lets posted work from earlier clicks run, so this tap is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        click(from, id);
        // Reading the recorded start consumes it, so a later sub on the same screen sees the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static void back(Activity from, Activity screen) {
        // Passes the child's result code and data into the parent's onActivityResult, as Android
        // does when a started-for-result screen closes.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
