/*
 * Tests changing the password and the phone number from the profile screen, which is reached from
 * the Mine tab through profile(). Password changes are checked against the screen's local rules
 * and against the server's check of the old password; a successful change logs the user out and
 * starts both LoginActivity and MainActivity. A phone change meets a taken number, then a wrong
 * code, then the right code, after which the result is handed back to the profile by hand and the
 * new number works as the login.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.util.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Jobs 38 and 39: change the password and the phone from the profile, and their rules. */
public class AccountSecurityTest extends AppTest {

    /** The old password is checked by the server; after the change the user must log in with the new one. */
    @Test
    public void changePasswordForcesReLogin() {
        loggedIn("13800000031", "secret123");
        MySettingActivity setting = profile();
        click(setting, R.id.modify_password_layout);
        ModifyPasswordActivity modify = next(setting, ModifyPasswordActivity.class);
        // A wrong old password is refused by the server, and the user stays logged in.
        passwords(modify, "wrong123", "newpass123", "newpass123");
        click(modify, R.id.complete_btn);
        await("old refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LoginUtil.isLogin());

        passwords(modify, "secret123", "newpass123", "newpass123");
        click(modify, R.id.complete_btn);
        await("changed", modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.isLogin());
        // Both LoginActivity and MainActivity must have been started from the modify screen; the
        // login screen is the one used to log in with the new password.
        LoginActivity login = next(modify, LoginActivity.class);
        next(modify, MainActivity.class);
        logIn(login, "13800000031", "newpass123");
        assertTrue(LoginUtil.isLogin());
    }

    /** What ModifyPasswordActivity checks before asking the server. */
    @Test
    public void changePasswordRules() {
        loggedIn("13800000032", "secret123");
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, new Intent());
        // A six-character new password keeps the complete button disabled, while the
        // nine-character one below enables it.
        passwords(modify, "secret123", "secret", "secret");
        assertFalse(modify.findViewById(R.id.complete_btn).isEnabled());
        passwords(modify, "secret123", "secret123", "secret123");
        click(modify, R.id.complete_btn);
        // A new password equal to the old one is refused locally, before any request.
        assertEquals("新密码和旧密码相同", ShadowToast.getTextOfLatestToast());
        passwords(modify, "secret123", "newpass123", "newpass456");
        click(modify, R.id.complete_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    /** A new phone with its SMS code: the profile shows it and it is the login from then on. */
    @Test
    public void changePhoneWithItsCode() {
        loggedIn("13800000033", "secret123");
        registered("13800000034", "other1234");
        MySettingActivity setting = profile();
        click(setting, R.id.modify_phone_layout);
        // The intent is peeked so it can be handed back with ModifyPhoneActivity's result, which
        // Robolectric does not forward by itself.
        Intent started = shadowOf(setting).peekNextStartedActivity();
        ModifyPhoneActivity modify = next(setting, ModifyPhoneActivity.class);
        type(modify, R.id.new_phone_et, "13800000034");
        click(modify, R.id.send_verifycode_tv);
        await("taken phone shown", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.new_phone_et, "13800000035");
        click(modify, R.id.send_verifycode_tv);
        await("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A six-digit code sure to differ from the real one: 111111 if the real one is 000000,
        // else 000000.
        type(modify, R.id.smscode_et, "000000".equals(StubServer.smsCode("13800000035")) ? "111111" : "000000");
        click(modify, R.id.complete_btn);
        await("wrong code shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.smscode_et, StubServer.smsCode("13800000035"));
        click(modify, R.id.complete_btn);
        await("changed", modify::isFinishing);
        shadowOf(setting).receiveResult(started, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // The profile shows the new number masked, with the third to seventh digits hidden.
        assertEquals("138****0035", ((TextView) setting.findViewById(R.id.phone_tv)).getText().toString());

        // After the change the new phone logs in with the unchanged password.
        logIn(open(LoginActivity.class, new Intent()), "13800000035", "secret123");
    }

    /** The Mine tab's user card opens the profile. */
    static MySettingActivity profile() {
        MainActivity main = mineTab();
        click(main, R.id.user_center_layout);
        return next(main, MySettingActivity.class);
    }

    /**
     * Only fills the old, new and confirm fields, in that order; the caller clicks, or reads the
     * button state.
     */
    private static void passwords(ModifyPasswordActivity modify, String old, String now, String confirm) {
        type(modify, R.id.old_password_et, old);
        type(modify, R.id.new_password_et, now);
        type(modify, R.id.password_confirm_et, confirm);
    }
}
