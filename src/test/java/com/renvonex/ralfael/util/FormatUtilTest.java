/*
 * Plain JUnit checks of the FormatUtil and RegularUtils string helpers: mobile number and password
 * rules, phone masking, and pulling a verification code out of an SMS. Each rule is tried with
 * inputs just inside and just outside its limits and with null.
 */
package com.renvonex.ralfael.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatUtilTest {

    @Test
    public void mobileIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(FormatUtil.isMobileNum("13812345678"));
        assertTrue(RegularUtils.isMobile("19912345678"));
        // The second digit 2 lies outside 3–9, so the number is rejected although it has 11
        // digits.
        assertFalse(FormatUtil.isMobileNum("12812345678"));
        assertFalse(FormatUtil.isMobileNum("1381234567"));
        assertFalse(FormatUtil.isMobileNum("138123456789"));
        assertFalse(FormatUtil.isMobileNum("1381234567a"));
        assertFalse(FormatUtil.isMobileNum(null));
    }

    @Test
    public void passwordIsEightToSixteenLettersAndDigitsWithBoth() {
        assertTrue(FormatUtil.isPasswordNew("abc12345"));
        // 16 characters is the upper bound; the 17-character case below fails.
        assertTrue(FormatUtil.isPasswordNew("Abcdefgh12345678"));
        assertFalse(FormatUtil.isPasswordNew("abc1234"));
        assertFalse(FormatUtil.isPasswordNew("Abcdefgh123456789"));
        // Letters alone and digits alone both fail, because both kinds are required.
        assertFalse(FormatUtil.isPasswordNew("abcdefgh"));
        assertFalse(FormatUtil.isPasswordNew("12345678"));
        assertFalse(FormatUtil.isPasswordNew("abc 12345"));
        assertFalse(FormatUtil.isPasswordNew(null));
    }

    @Test
    public void hidePhoneMasksTheMiddleFourOfElevenDigits() {
        assertEquals("138****5678", FormatUtil.hidePhone("13812345678"));
        // Seven digits is not eleven, so the input comes back unmasked.
        assertEquals("1381234", FormatUtil.hidePhone("1381234"));
        assertEquals(null, FormatUtil.hidePhone(null));
    }

    @Test
    public void smsCodeIsTheStandaloneRunOfFourToSixDigits() {
        assertEquals("482913", RegularUtils.getSmsCode("【示例科技】验证码482913，用于登录若菲尔，5分钟内有效"));
        // The 11-digit run is longer than six digits, so only the standalone 7301 qualifies.
        assertEquals("7301", RegularUtils.getSmsCode("code 7301 for 20240101123 login"));
        // No qualifying digit run gives an empty string, not null, and so does a null message.
        assertEquals("", RegularUtils.getSmsCode("【示例科技】欢迎登录若菲尔"));
        assertEquals("", RegularUtils.getSmsCode(null));
    }
}
