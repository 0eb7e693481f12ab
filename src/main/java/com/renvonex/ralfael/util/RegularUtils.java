/*
 * Regex helpers: a mobile number check that delegates to FormatUtil.isMobileNum, and extraction of
 * the first standalone 4-6 digit run from an SMS body.
 */
package com.renvonex.ralfael.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则工具
 */
public class RegularUtils {

    //短信里独立的 4~6 位数字即验证码
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    public static boolean isMobile(String mobile) {
        return FormatUtil.isMobileNum(mobile);
    }

    /**
     * 从短信内容中取出验证码，没有时返回 ""
     */
    public static String getSmsCode(String smsBody) {
        if (smsBody == null) {
            return "";
        }
        Matcher matcher = SMS_CODE.matcher(smsBody);
        // find() returns the first match, and the lookarounds reject runs inside longer digit
        // strings. "pay 12345678" therefore returns "", and "code 4821, ref 20201234567" returns
        // "4821".
        return matcher.find() ? matcher.group() : "";
    }
}
