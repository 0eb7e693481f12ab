/*
 * Tests adding a robot from the home screen: the login check, the camera permission, the scan, the
 * bind probe on NewQueryBindStatusActivity and the server's answer. allow, scan and probed are
 * public so RobotWifiTest can follow the same order: tap add, allow, scan, then wait for the
 * probe. Probe errors set on EZOpenSDK per serial persist until forgetProbes clears them after
 * each test. Home screen helpers come from HomeListTest.
 */
package com.renvonex.ralfael.fragment;

import static com.renvonex.ralfael.fragment.HomeListTest.bound;
import static com.renvonex.ralfael.fragment.HomeListTest.home;
import static com.renvonex.ralfael.fragment.HomeListTest.names;
import static com.renvonex.ralfael.fragment.HomeListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.device.add.NewAddDeviceSuccessActivity;
import com.renvonex.ralfael.activity.device.add.NewQueryBindStatusActivity;
import com.videogo.openapi.EZOpenSDK;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import server.StubServer;

/** Adding a robot by scanning its code, from the home screen to the home list. */
public class HomeAddRobotTest extends AppTest {

    /** The user allows what the screen asked for. */
    public static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every requested
        // permission is reported granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** The scanner the home screen opened reads the code held up to it and hands back its result. */
    public static void scan(MainActivity main, String code) {
        // The code is queued before the scanner is built from the intent below.
        CaptureActivity.setNextScan(code);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric records a for-result start in the plain started queue too; draining it here
        // keeps nextScreen and next from seeing the scanner later.
        shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        CaptureActivity scanner = open(CaptureActivity.class, asked);
        // Robolectric does not pass results between separately built activities, so the scanner's
        // result is delivered to the home screen here.
        shadowOf(main).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    public static NewQueryBindStatusActivity probed(MainActivity main) {
        NewQueryBindStatusActivity query = next(main, NewQueryBindStatusActivity.class);
        // Next appears only when the probe allows a step; the failure cases below check that it
        // stays hidden.
        await("probe", () -> query.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
        return query;
    }

    @Test
    public void scannedRobotIsBoundAndListed() throws Exception {
        loggedIn("13800000001", "secret123");
        StubServer.addRobot("D20000001", "ABCDEF", "RF1");
        MainActivity main = home();
        await("no robots yet", () -> main.findViewById(R.id.llVirtual).getVisibility() == View.VISIBLE);
        tap(main, R.id.llVirtualAdd);
        allow(main);
        // CRLF separates the three fields here, while the other tests use plain LF; both are
        // accepted.
        scan(main, "D20000001\r\nABCDEF\r\nRF1");
        NewQueryBindStatusActivity query = probed(main);
        assertEquals("D20000001", ((TextView) query.findViewById(R.id.tvSerial)).getText().toString());
        // With no probe error set, the button offers a direct bind rather than RobotWifiTest's
        // network path.
        assertEquals("去绑定", ((TextView) query.findViewById(R.id.tvBtnText)).getText().toString());
        tap(query, R.id.btnNext);
        await("bound", query::isFinishing);
        NewAddDeviceSuccessActivity success = next(query, NewAddDeviceSuccessActivity.class);
        assertEquals("RF1(D20000001)", ((TextView) success.findViewById(R.id.tvDeviceName)).getText().toString());
        await("listed at home", () -> names(main).equals(Collections.singletonList("RF1(D20000001)")));
        // Once a robot is listed, the empty-home add panel is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llVirtual).getVisibility());
    }

    /** The server refuses a serial bound to another account, and one already bound to this one. */
    @Test
    public void boundSerialsAreRefusedWithTheServersMessage() throws Exception {
        loggedIn("13800000001", "secret123");
        // Each account binds its own serial; the second login leaves the app on the account that
        // owns D20000002.
        bound("D20000001");
        loggedIn("13800000002", "secret123");
        bound("D20000002");
        MainActivity main = home();
        await("own robot", () -> names(main).size() == 1);

        // With a robot listed, adding goes through the ivAdd icon instead of the empty-home panel.
        tap(main, R.id.ivAdd);
        allow(main);
        scan(main, "D20000001\r\nABCDEF\r\nRF1");
        NewQueryBindStatusActivity query = probed(main);
        tap(query, R.id.btnNext);
        await("refused", query::isFinishing);
        assertEquals("设备已被其他用户添加", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen of this app; nextScreen skips intents that have no
        // component.
        assertNull(nextScreen(query));

        MainActivity later = home();  // a new start: the add buttons take one tap in 3 s
        await("own robot", () -> names(later).size() == 1);
        tap(later, R.id.ivAdd);
        scan(later, "D20000002\r\nABCDEF\r\nRF1");
        NewQueryBindStatusActivity again = probed(later);
        tap(again, R.id.btnNext);
        await("refused", again::isFinishing);
        assertEquals("用户已添加该设备", ShadowToast.getTextOfLatestToast());
        // The refused scan leaves this user's list unchanged.
        assertEquals(Collections.singletonList("RF1(D20000002)"), names(later));
    }

    /** A robot the camera cloud knows as added is looked up on the server: another's, or this user's. */
    @Test
    public void addedRobotsAreLookedUpOnTheServer() throws Exception {
        loggedIn("13800000001", "secret123");
        bound("D20000001");
        loggedIn("13800000002", "secret123");
        bound("D20000002");
        // Each serial gets its own probe error, and the two lead to the different texts in shown.
        EZOpenSDK.setProbeError("D20000001", 120022);
        EZOpenSDK.setProbeError("D20000002", 120020);
        String[] shown = {"设备已被他人添加", "设备已添加"};
        for (int i = 0; i < shown.length; i++) {
            MainActivity main = home();
            await("robot", () -> names(main).size() == 1);
            tap(main, R.id.ivAdd);
            // The permission granted in the first pass stays with the shadow application, so only
            // that pass answers a request.
            if (i == 0) {
                allow(main);
            }
            // Builds D20000001 on the first pass and D20000002 on the second.
            scan(main, "D2000000" + (i + 1) + "\nABCDEF\nRF1");
            NewQueryBindStatusActivity query = next(main, NewQueryBindStatusActivity.class);
            TextView serial = query.findViewById(R.id.tvSerial);
            // Copied into a local so the lambda can capture it.
            String expected = shown[i];
            await(expected, () -> serial.getText().toString().equals(expected));
            // Neither case offers a next step.
            assertEquals(View.GONE, query.findViewById(R.id.btnNext).getVisibility());
        }
    }

    @After
    public void forgetProbes() {
        EZOpenSDK.setProbeError("D20000001", null);
        EZOpenSDK.setProbeError("D20000002", null);
    }

    /** A guest is sent to log in; refused permissions stop the scan; a code that is not a
     * robot's, or a short serial, is refused; a failed probe offers no next step. */
    @Test
    public void addChecksTheUserAndTheCode() throws Exception {
        MainActivity guest = home();
        tap(guest, R.id.llVirtualAdd);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started after a delay, and one simulated second covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(guest, LoginActivity.class);

        loggedIn("13800000001", "secret123");
        MainActivity main = home();
        tap(main, R.id.llVirtualAdd);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Denial brings a dialog, and its negative button leads to the toast below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限不通过,请设置！", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(main));

        MainActivity later = home();  // a new start: the add buttons take one tap in 3 s
        tap(later, R.id.llVirtualAdd);
        allow(later);
        // A single-field code, with no verification code or model, is refused.
        scan(later, "D20000001");
        assertEquals("请扫码若菲尔一代设备", ShadowToast.getTextOfLatestToast());
        // A serial of only four characters is refused after the fields split correctly.
        scan(later, "D200\nABCDEF\nRF1");  // the scanner opened again
        assertEquals("序列号有误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(later));

        EZOpenSDK.getInstance().logout();  // the camera account's token is gone: the probe fails
        MainActivity last = home();
        tap(last, R.id.llVirtualAdd);
        scan(last, "D20000001\nABCDEF\nRF1");
        NewQueryBindStatusActivity query = next(last, NewQueryBindStatusActivity.class);
        // The toast carries the SDK's error code, and no next step is offered.
        await("probe failed", () -> "Request failed = 400902".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, query.findViewById(R.id.btnNext).getVisibility());
    }

    /** The next screen of this app that was started, the system's permission screen aside. */
    static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            // Pops queued intents until one names a component, or returns null once the queue is
            // empty.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }
}
