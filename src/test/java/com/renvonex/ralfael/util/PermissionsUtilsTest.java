/*
 * Drives PermissionsUtils against a Robolectric activity. checkPermissions sends a runtime
 * permission request to the shadow activity, and the test plays the system's answer back through
 * onRequestPermissionsResult, using the request code that the activity recorded. The callbacks
 * append to one shared StringBuilder, so each assertion checks both which callbacks ran and in
 * what order over several rounds. The static showSystemSetting flag decides whether a full refusal
 * opens a dialog that leads to the app's settings page or reports forbit at once.
 */
package com.renvonex.ralfael.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    /**
     * Two permissions, so that a partial grant and a partially held set can both be tested.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity activity;
    /**
     * Records callbacks in order: a grant followed by a refusal reads "pass;forbit;".
     */
    private final StringBuilder calls = new StringBuilder();
    private final PermissionsUtils.IPermissionsResult result = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            calls.append("pass;");
        }

        @Override
        public void forbitPermissons() {
            calls.append("forbit;");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The flag is static and would carry into later tests. It is reset to true, the value
        // refusalOffersSystemSettingsWhenAllowed relies on without setting it.
        PermissionsUtils.showSystemSetting = true;
    }

    private int requestCode() {
        // The code PermissionsUtils chose is read back from the recorded request rather than
        // hard-coded, so the answers below match whatever code it uses.
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    @Test
    public void asksOnlyForMissingPermissionsAndPassesWhenAllHeld() {
        // CAMERA is already held, so only RECORD_AUDIO may be requested, and no callback runs
        // until an answer arrives.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionsUtils.getInstance().checkPermissions(activity, PERMS, result);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals("", calls.toString());

        // Once both permissions are held, pass is reported straight from checkPermissions, with no
        // result needed.
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        PermissionsUtils.getInstance().checkPermissions(activity, PERMS, result);
        assertEquals("pass;", calls.toString());
    }

    @Test
    public void resultPassesOnlyWhenEveryPermissionIsGranted() {
        PermissionsUtils utils = PermissionsUtils.getInstance();
        PermissionsUtils.showSystemSetting = false;

        utils.checkPermissions(activity, PERMS, result);
        // An answer carrying a different request code must be ignored: no callback.
        utils.onRequestPermissionsResult(activity, requestCode() + 1, PERMS, new int[]{GRANTED, GRANTED});
        assertEquals("", calls.toString());
        utils.onRequestPermissionsResult(activity, requestCode(), PERMS, new int[]{GRANTED, GRANTED});
        assertEquals("pass;", calls.toString());

        utils.checkPermissions(activity, PERMS, result);
        // One denial among grants gives forbit. With the flag off, no dialog comes between the
        // answer and the callback.
        utils.onRequestPermissionsResult(activity, requestCode(), PERMS, new int[]{GRANTED, DENIED});
        assertEquals("pass;forbit;", calls.toString());

        utils.checkPermissions(activity, PERMS, result);
        // An empty answer also counts as a refusal.
        utils.onRequestPermissionsResult(activity, requestCode(), new String[0], new int[0]);
        assertEquals("pass;forbit;forbit;", calls.toString());
    }

    @Test
    public void refusalOffersSystemSettingsWhenAllowed() {
        PermissionsUtils utils = PermissionsUtils.getInstance();
        utils.checkPermissions(activity, PERMS, result);
        // With the flag on, a refusal shows a dialog and holds the callback back until a button is
        // chosen.
        utils.onRequestPermissionsResult(activity, requestCode(), PERMS, new int[]{DENIED, DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("", calls.toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog buttons deliver their clicks through a handler message, so the main looper must
        // run before the listener's effects can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app's details page in system settings, with a package: URI
        // for this activity's package.
        assertEquals("package:" + activity.getPackageName(), lastStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        utils.checkPermissions(activity, PERMS, result);
        utils.onRequestPermissionsResult(activity, requestCode(), PERMS, new int[]{DENIED, DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only one forbit, because the positive path earlier reported nothing.
        assertEquals("forbit;", calls.toString());
        // lastStarted already drained the earlier settings intent, so null here means the negative
        // button started no settings screen.
        assertNull(lastStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }

    // The data of the last activity started with this action since the previous call, or null.
    private String lastStarted(String action) {
        String data = null;
        // Each getNextStartedActivity call removes one recorded intent, so the loop empties the
        // queue. Intents with other actions are consumed but not kept.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                // String.valueOf turns a matching intent with no data into the text "null", not
                // into a null result.
                data = String.valueOf(intent.getData());
            }
        }
        return data;
    }
}
