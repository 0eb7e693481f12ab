/*
 * Robolectric tests of the Mine tab's WeChat row, with the Wechat sign-in replaced by a signed-in
 * user that each test sets. The server's bind state is read back through AppBindStateReq. A test
 * sets up an account and, if needed, a WeChat sign-in, taps the row, and checks which screen
 * opens, what the guide screen saves and broadcasts, and what the server reports after linking and
 * unlinking. The @After hook clears the signed-in user so that one test's WeChat identity never
 * carries into the next.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.GuildBindWechatActivity;
import com.renvonex.ralfael.activity.InterconnectionActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.api.wxBind.AppBindStateReq;
import com.renvonex.ralfael.model.CurrentUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import server.StubServer;

/**
 * Linking WeChat for alerts from the Mine tab. Unlinked, the user signs in to
 * WeChat, binds it and is shown the official account's QR code to follow; once followed, the
 * linked WeChat is shown and can be unlinked.
 */
public class MineWechatTest extends AppTest {

    @After
    public void signOut() {
        // A null user means nobody completes the WeChat sign-in, which the cancelled sign-in test
        // relies on.
        Wechat.setSignedInUser(null);
    }

    private static void signsInToWechat(String unionid) {
        // The openid is built from the union id, so "union-61" gives "o-union-61"; the avatar URL
        // is left empty.
        Map<String, Object> user = new HashMap<>();
        user.put("openid", "o-" + unionid);
        user.put("unionid", unionid);
        user.put("nickname", "微信用户");
        user.put("headimgurl", "");
        Wechat.setSignedInUser(user);
    }

    /** The WeChat row of a fresh Mine tab, and the screen it leads to. */
    private static <T extends android.app.Activity> T wechatRow(Class<T> screen) {
        MainActivity main = mineTab();
        click(main, R.id.llWechat);
        // awaitNext waits for the row's asynchronous work to start a screen; the class passed in
        // states which branch the test expects the row to take.
        return awaitNext(main, screen);
    }

    private static JSONObject bindState() {
        // The query uses the current user's uid, so it reports on whichever account loggedIn set
        // last.
        return ask(new AppBindStateReq(CurrentUser.getInstance().getUserUid()));
    }

    @Test
    public void theUserLinksWechatFollowsTheAccountThenUnlinks() throws Exception {
        loggedIn("13800000061", "secret123");
        signsInToWechat("union-61");
        GuildBindWechatActivity guide = wechatRow(GuildBindWechatActivity.class);
        // The server already reports the WeChat as bound once the guide opens, before anything is
        // followed.
        assertTrue(bindState().getBoolean("isBindWx"));
        // The user saves the official account's QR code to scan it in WeChat.
        click(guide, R.id.btnSave);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Ralfael/wechat_qr_code.jpg");
        // The wait covers the save running in the background, and it requires a non-empty file,
        // not just one that exists.
        await("QR code saved", () -> saved.length() > 0);
        // and asks the media scanner to list it in the gallery.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, because earlier steps may have sent others.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
        assertEquals("下载成功,路径:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        // The WeChat avatar URL points at this machine: no test reaches another.
        StubServer.wxFollow("union-61", "张三", StubServer.url() + "/wx/head.png");
        InterconnectionActivity linked = wechatRow(InterconnectionActivity.class);
        assertEquals("张三", ((TextView) linked.findViewById(R.id.tvName)).getText().toString());
        click(linked, R.id.tvUnbind);
        // Unlinking asks for confirmation first; the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen closes only after the asynchronous unbind succeeds, so its finishing marks
        // the end of the request.
        await("unlinked", linked::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        JSONObject state = bindState();
        // After unlinking, bindState reads 0 and isBindWx reads false.
        assertEquals(0, state.getInt("bindState"));
        assertFalse(state.getBoolean("isBindWx"));
    }

    @Test
    public void aBoundWechatGoesStraightToTheQrCodeACancelledSignInOpensNothing() throws Exception {
        loggedIn("13800000062", "secret123");
        MainActivity main = mineTab();
        // The reset keeps a dialog shown before the tap from satisfying the wait below.
        ShadowDialog.reset();
        click(main, R.id.llWechat);
        // No one signs in to WeChat: the sign-in's wait ends and no screen opens.
        await("sign-in ended", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        signsInToWechat("union-62");
        wechatRow(GuildBindWechatActivity.class);
        // Bound but not followed yet: the QR code again, with no new sign-in.
        Wechat.setSignedInUser(null);
        wechatRow(GuildBindWechatActivity.class);
    }

    @Test
    public void aWechatBoundToAnotherAccountIsRefused() throws Exception {
        loggedIn("13800000063", "secret123");
        signsInToWechat("union-63");
        wechatRow(GuildBindWechatActivity.class);
        // The second account logs in while union-63 is still signed in, and that WeChat is already
        // bound to the first account.
        loggedIn("13800000064", "secret123");
        MainActivity main = mineTab();
        click(main, R.id.llWechat);
        await("refusal", () -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
