/*
 * Robolectric tests of how push tokens from the vendor receivers end up in
 * RalfaelApplication.PUSH_TAG and then in the server's push config. Each test sets the
 * manufacturer with ShadowBuild and either broadcasts intents to HuaweiPushRevicer,
 * XiaoMiMessageReceiver and VivoPushoMessageReceiverImpl or starts OppoPushMessageService. It then
 * logs in and reads the config back through MessageSwitchAndHintTypeReq. The manufacturer in
 * effect at each delivery decides whether that delivery's token is kept.
 */
package com.renvonex.ralfael.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.api.push.PushReceiver;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.function.MessageSwitchAndHintTypeReq;
import com.renvonex.ralfael.service.OppoPushMessageService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** A vendor push token, kept as PUSH_TAG, reaches the server as regid at the next login. */
public class AlertPushTokenTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void huaweiTokenSentAtLogin() throws Exception {
        // The manufacturer is set before the delivery because the receiver judges the brand when
        // the token arrives.
        ShadowBuild.setManufacturer("HUAWEI");
        deliver(new Intent(PushReceiver.ACTION_TOKEN).setClass(app, HuaweiPushRevicer.class)
                .putExtra("token", "hw-token-1").putExtra("belongId", "1"));
        loggedIn("13800000049", "secret123");
        JSONObject config = pushConfig();
        assertEquals("hw-token-1", config.getString("regid"));
        // phoneType is 1 for the Huawei token here and 2 for the Xiaomi token in the next test.
        assertEquals(1, config.getInt("phoneType"));
    }

    /**
     * On a Xiaomi phone: a Huawei token, an empty one, a failed MiPush registration, the
     * register-result callback, vivo's regId and OPPO's messages are not kept; MiPush's successful
     * register command is.
     */
    @Test
    public void onlyTheBrandsOwnTokenIsKept() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        deliver(new Intent(PushReceiver.ACTION_TOKEN).setClass(app, HuaweiPushRevicer.class).putExtra("token", "hw"));
        // A non-zero resultCode marks this register command as failed, so its regId is not kept.
        deliver(miRegister(PushMessageReceiver.ACTION_COMMAND_RESULT, "mi-failed", 70000001));
        deliver(miRegister(PushMessageReceiver.ACTION_REGISTER_RESULT, "mi-result", 0));
        deliver(new Intent().setClass(app, VivoPushoMessageReceiverImpl.class).putExtra("regId", "vivo-1"));
        Robolectric.buildService(OppoPushMessageService.class, new Intent().putExtra("type", "spt")
                .putExtra("content", "oppo")).create().startCommand(0, 1);
        // None of the five deliveries above changed PUSH_TAG.
        assertEquals("", RalfaelApplication.PUSH_TAG);
        ShadowBuild.setManufacturer("HUAWEI");
        // The brand now matches, but an empty token still leaves PUSH_TAG unchanged.
        deliver(new Intent(PushReceiver.ACTION_TOKEN).setClass(app, HuaweiPushRevicer.class).putExtra("token", ""));
        assertEquals("", RalfaelApplication.PUSH_TAG);

        ShadowBuild.setManufacturer("Xiaomi");
        // The register command with resultCode 0 is the one delivery here whose token is kept.
        deliver(miRegister(PushMessageReceiver.ACTION_COMMAND_RESULT, "mi-reg-1", 0));
        loggedIn("13800000050", "secret123");
        JSONObject config = pushConfig();
        assertEquals("mi-reg-1", config.getString("regid"));
        assertEquals(2, config.getInt("phoneType"));
    }

    private Intent miRegister(String action, String regId, long resultCode) {
        // The extras are the command name, the arguments array with the regId first, and the
        // result code as a long.
        return new Intent(action).setClass(app, XiaoMiMessageReceiver.class).putExtra("command", "register")
                .putExtra("arguments", new String[]{regId}).putExtra("resultCode", resultCode);
    }

    /** Sends what the vendor's push service would to the app's receiver. */
    private void deliver(Intent intent) {
        app.sendBroadcast(intent);
        // The condition is already true, so the call only adds whatever the await helper does
        // before it checks.
        await("delivered", () -> true);
    }

    /** The push config the server keeps for this phone, read through the app's own request. */
    private JSONObject pushConfig() throws Exception {
        return ask(new MessageSwitchAndHintTypeReq(RalfaelApplication.getRalfaelToken()));
    }
}
