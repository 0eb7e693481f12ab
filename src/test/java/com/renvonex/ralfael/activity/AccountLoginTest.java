/*
 * Exercises the sign-in screens against StubServer: password login from the home title, a refused
 * password, SMS code login, a code reply that arrives after its screen is destroyed, WeChat
 * sign-in with phone binding, and the checks LoginActivity and SmsLoginActivity make before
 * sending. Each test prepares server-side accounts through AppTest's request helpers, then drives
 * the screens with clicks and waits on toasts, isFinishing or shown text. ownsRobot binds a robot
 * with a token taken straight from the server, leaving the app logged out, and shows searches a
 * screen's visible view tree for an exact text.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.api.device.AddDeviceReq;
import com.renvonex.ralfael.api.user.LoginNewReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Jobs 2–4 (password, SMS and WeChat login) and the rules they rest on. */
public class AccountLoginTest extends AppTest {

    /** Home as a guest → title → LoginActivity → password login → home lists the user's robot. */
    @Test
    public void passwordLoginListsTheUsersRobots() throws Exception {
        registered("13800000001", "secret123");
        // The robot is bound with a token taken directly from the server, so the app stays logged
        // out until its screens log in.
        ownsRobot("13800000001", "secret123", "D12345678");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tvHomeName);
        LoginActivity login = next(main, LoginActivity.class);
        logIn(login, "13800000001", "secret123");
        assertTrue(LoginUtil.isLogin());
        // main stays open under the login screen, and its list fills only after the login
        // completes.
        await("robot listed", () -> shows(main, "RF1(D12345678)"));
        // The home title shows the first five digits of the phone followed by "..." and a fixed
        // suffix.
        assertTrue(shows(main, "13800...的家"));
    }

    /** A wrong password is answered by the server and shown; the screen stays, not logged in. */
    @Test
    public void wrongPasswordIsShownAndKeepsTheUserOut() {
        registered("13800000001", "secret123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.account_et, "13800000001");
        type(login, R.id.password_et, "wrong0000");
        click(login, R.id.login_btn);
        // The refusal is known only from the server's reply, so the test waits for its toast.
        await("refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The login button is enabled again so the user can retry.
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        assertFalse(LoginUtil.isLogin());
    }

    /** Home → LoginActivity's SMS button → SmsLoginActivity with the typed phone → code → logged in, back home. */
    @Test
    public void smsCodeLogin() {
        registered("13800000002", "secret123");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tvHomeName);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.account_et, "13800000002");
        click(login, R.id.sms_btn);
        SmsLoginActivity sms = next(login, SmsLoginActivity.class);
        click(sms, R.id.send_code_btn);
        await("code sent", () -> StubServer.smsCode("13800000002") != null);
        // The wrong code is chosen to differ from the issued one: 111111 when the server issued
        // 000000, otherwise 000000.
        type(sms, R.id.code_et, "000000".equals(StubServer.smsCode("13800000002")) ? "111111" : "000000");
        click(sms, R.id.login_btn);
        await("wrong code shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.isLogin());
        type(sms, R.id.code_et, StubServer.smsCode("13800000002"));
        click(sms, R.id.login_btn);
        await("sms login", sms::isFinishing);
        assertTrue(LoginUtil.isLogin());
        // The LoginActivity under the SMS screen is finished too, so the user lands back on home.
        assertTrue(login.isFinishing());
        assertTrue(shows(main, "13800...的家"));
    }

    /** The user asks for a code and leaves before it is sent: the reply finds the screen gone. */
    @Test
    public void codeSentAfterTheUserLeft() {
        registered("13800000004", "secret123");
        ActivityController<SmsLoginActivity> sms = Robolectric.buildActivity(SmsLoginActivity.class, new Intent()).setup();
        type(sms.get(), R.id.phonenum_et, "13800000004");
        click(sms.get(), R.id.send_code_btn);
        // The screen is destroyed while the request is still in flight; the wait then requires the
        // progress dialog to be closed once the reply is handled.
        sms.pause().stop().destroy();
        await("reply handled", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A new WeChat user binds a phone with its code; the next WeChat sign-in logs straight in. */
    @Test
    public void weChatLoginBindsANewAccountThenLogsIn() {
        Map<String, Object> user = new HashMap<>();
        user.put("openid", "o-1");
        user.put("unionid", "u-1");
        user.put("nickname", "Wei");
        user.put("headimgurl", "http://127.0.0.1/h.png");
        // The WeChat user set here is cleared in finally so later tests start without it.
        Wechat.setSignedInUser(user);
        try {
            LoginActivity login = open(LoginActivity.class, new Intent());
            click(login, R.id.btn_wechat_login);
            WeChatBindPhoneActivity bind = awaitNext(login, WeChatBindPhoneActivity.class);
            type(bind, R.id.phonenum_et, "13800000003");
            click(bind, R.id.send_code_btn);
            await("code sent", () -> StubServer.smsCode("13800000003") != null);
            type(bind, R.id.code_et, StubServer.smsCode("13800000003"));
            click(bind, R.id.login_btn);
            await("bound and logged in", bind::isFinishing);
            assertTrue(LoginUtil.isLogin());

            LoginActivity again = open(LoginActivity.class, new Intent());
            // Opening LoginActivity leaves nobody logged in, so the second WeChat sign-in has to
            // log in on its own.
            assertFalse(LoginUtil.isLogin());
            click(again, R.id.btn_wechat_login);
            await("wechat login", again::isFinishing);
            assertTrue(LoginUtil.isLogin());
            // The user logged in is the one bound to this phone in the first round.
            assertEquals("13800000003", CurrentUser.getInstance().getPhone());
        } finally {
            Wechat.setSignedInUser(null);
        }
    }

    /** What LoginActivity and SmsLoginActivity check themselves, and an unknown phone answered by the server. */
    @Test
    public void loginFieldRules() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.password_et, "secret123");
        // The check runs as the text is set: a number the screen rejects shows the toast and keeps
        // the login button disabled.
        type(login, R.id.account_et, "12345678901");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.account_et, "13800000005");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        // A password of spaces alone disables the button again.
        type(login, R.id.password_et, "  ");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());

        click(login, R.id.sms_btn);
        SmsLoginActivity sms = next(login, SmsLoginActivity.class);
        // SmsLoginActivity receives the phone typed on the login screen.
        assertEquals("13800000005", ((TextView) sms.findViewById(R.id.phonenum_et)).getText().toString());
        click(sms, R.id.send_code_btn);
        // The format check passes, so the request is sent and the server reports the phone as
        // unknown.
        await("unknown phone shown", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.phonenum_et, "1380000");
        click(sms, R.id.send_code_btn);
        // A seven-digit phone is rejected on the screen itself, so the toast is already set with
        // no wait.
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.phonenum_et, "13800000005");
        type(sms, R.id.code_et, "123");
        // A three-digit code still enables the button; its length is checked only on click.
        assertTrue(sms.findViewById(R.id.login_btn).isEnabled());
        // Pending main-looper work runs first, so the toast read after the click belongs to this
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        click(sms, R.id.login_btn);
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
    }

    /** WeChat sign-in backed out of, or handing no unionid: the wait ends, nobody is logged in. */
    @Test
    public void weChatSignInCancelledOrIncomplete() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_wechat_login);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // With no WeChat user set the sign-in ends at once: the dialog closes and no screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());

        Map<String, Object> user = new HashMap<>();
        // Only an openid is given and no unionid, which the screen answers with the toast checked
        // below.
        user.put("openid", "o-2");
        Wechat.setSignedInUser(user);
        try {
            LoginActivity again = open(LoginActivity.class, new Intent());
            click(again, R.id.btn_wechat_login);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("微信参数获取有误,请重试", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(LoginUtil.isLogin());
        } finally {
            Wechat.setSignedInUser(null);
        }
    }

    /** The user bound a robot earlier (another phone): the server knows it as theirs. */
    static void ownsRobot(String phone, String password, String serial) throws Exception {
        StubServer.addRobot(serial, "ABCDEF", "RF1");
        // The token is taken from the login reply's tokens object under ralfael_access_token.
        String token = ask(new LoginNewReq(phone, password)).getJSONObject("tokens").getString("ralfael_access_token");
        ask(new AddDeviceReq(token, serial, "ABCDEF"));
    }

    /** Whether a shown view of the screen holds the text. */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares the characters of the CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
