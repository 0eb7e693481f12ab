/*
 * Covers registering a phone account and resetting a forgotten password, with the checks these
 * screens make locally and the refusals the server sends. Each flow starts at LoginActivity or at
 * a screen opened directly, types into fields, clicks, and then either reads a toast at once for a
 * local check or awaits a toast or a finishing screen for a server answer. SMS codes are read from
 * StubServer for the phone in use, so the test can type the right code, a wrong one or a resent
 * one.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.register.AccountSetActivity;
import com.renvonex.ralfael.activity.register.RegisterActivity;
import com.renvonex.ralfael.util.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/** Jobs 5 and 6: register an account, reset a forgotten password; and the rules they rest on. */
public class AccountRegisterTest extends AppTest {

    /** Login → RegisterActivity → AccountSetActivity (code, password) → back at login → logs in. */
    @Test
    public void registerThenLogIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phonenum_et, "13800000011");
        // An 11-digit phone enables the register button; registerRules shows that a ten-digit one
        // leaves it disabled.
        assertTrue(register.findViewById(R.id.register_btn).isEnabled());
        click(register, R.id.register_btn);
        // awaitNext is used where the next screen only starts after the server has answered.
        AccountSetActivity set = awaitNext(register, AccountSetActivity.class);
        type(set, R.id.password_set_et, "secret123");
        type(set, R.id.verify_code_et, StubServer.smsCode("13800000011"));
        click(set, R.id.complete_btn);
        await("registered", set::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // After a successful registration the register screen finishes along with
        // AccountSetActivity, but the login screen stays, so the same LoginActivity is used to log
        // in.
        assertTrue(register.isFinishing());
        assertFalse(login.isFinishing());
        logIn(login, "13800000011", "secret123");
        assertTrue(LoginUtil.isLogin());
    }

    /** What the sign-up screens check themselves, a taken phone or wrong code answered by the server, a resent code. */
    @Test
    public void registerRules() {
        // The phone is registered beforehand, so the server refuses it below and no screen starts.
        registered("13800000012", "secret123");
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.phonenum_et, "1380000001");
        assertFalse(register.findViewById(R.id.register_btn).isEnabled());
        type(register, R.id.phonenum_et, "13800000012");
        click(register, R.id.register_btn);
        await("taken phone shown", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(register).peekNextStartedActivity());

        type(register, R.id.phonenum_et, "13800000013");
        click(register, R.id.register_btn);
        AccountSetActivity set = awaitNext(register, AccountSetActivity.class);
        // "short" fails the password format check even though a six-digit code is typed, so the
        // format check comes first.
        type(set, R.id.password_set_et, "short");
        type(set, R.id.verify_code_et, "123456");
        click(set, R.id.complete_btn);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(set, R.id.password_set_et, "secret123");
        // A five-digit code is treated as no code at all; the code must have six digits.
        type(set, R.id.verify_code_et, "12345");
        click(set, R.id.complete_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the real one
        // is 000000, else 000000.
        String wrong = "000000".equals(StubServer.smsCode("13800000013")) ? "111111" : "000000";
        type(set, R.id.verify_code_et, wrong);
        click(set, R.id.complete_btn);
        await("wrong code shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(set.isFinishing());

        // A minute on, a new code can be asked for; it is the one that registers.
        assertFalse(set.findViewById(R.id.resend_verifycode_tv).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(set.findViewById(R.id.resend_verifycode_tv).isEnabled());
        // The code from before the resend is kept to prove that the resend issued a different one.
        String first = StubServer.smsCode("13800000013");
        click(set, R.id.resend_verifycode_tv);
        await("countdown again", () -> !set.findViewById(R.id.resend_verifycode_tv).isEnabled());
        assertNotEquals(first, StubServer.smsCode("13800000013"));
        type(set, R.id.verify_code_et, StubServer.smsCode("13800000013"));
        click(set, R.id.complete_btn);
        await("registered", set::isFinishing);
    }

    /** Login → ForgetActivity → ResetPasswordActivity (code) → the new password logs in, the old one not. */
    @Test
    public void resetForgottenPassword() {
        registered("13800000014", "oldpass123");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.forget_password_btn);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.account_et, "13800000014");
        click(forget, R.id.next_step_btn);
        ResetPasswordActivity reset = awaitNext(forget, ResetPasswordActivity.class);
        click(reset, R.id.resend_verifycode_tv);
        // Here the code is asked for with the resend button on the reset screen, and the wait ends
        // once StubServer holds a code for the phone.
        await("code sent", () -> StubServer.smsCode("13800000014") != null);
        type(reset, R.id.password_set_et, "newpass123");
        type(reset, R.id.password_confirm_et, "newpass124");
        type(reset, R.id.verify_code_et, StubServer.smsCode("13800000014"));
        click(reset, R.id.complete_btn);
        // A confirmation that differs is refused locally even though the right code is typed.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.password_confirm_et, "newpass123");
        click(reset, R.id.complete_btn);
        await("reset", reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // ForgetActivity started the reset screen for a result; handing RESULT_OK back by hand is
        // what makes ForgetActivity finish.
        shadowOf(forget).receiveResult(shadowOf(forget).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        // The old password goes through the fields directly so that the refusal toast can be
        // awaited; logIn is then used with the new password.
        type(login, R.id.account_et, "13800000014");
        type(login, R.id.password_et, "oldpass123");
        click(login, R.id.login_btn);
        await("old refused", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(login, "13800000014", "newpass123");
        assertTrue(LoginUtil.isLogin());
    }

    /** An unknown phone is answered by the server on ForgetActivity, which stays. */
    @Test
    public void forgetUnknownPhone() {
        ForgetActivity forget = open(ForgetActivity.class, new Intent());
        type(forget, R.id.account_et, "13800000015");
        click(forget, R.id.next_step_btn);
        await("unknown shown", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after the refusal, so the user stays on ForgetActivity.
        assertEquals(null, shadowOf(forget).peekNextStartedActivity());
    }
}
