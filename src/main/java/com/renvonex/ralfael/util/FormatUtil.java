/*
 * Static checks and conversions for phone numbers, passwords and dates. Each method stands alone.
 * The regex patterns are compiled once into shared constants, and a new date formatter is built on
 * every call.
 */
package com.renvonex.ralfael.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 格式校验与转换
 */
public class FormatUtil {

    //1 开头的 11 位手机号，第二位 3~9
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    //8~16 位，字母与数字都要有
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z\\d]{8,16}$");

    public static boolean isMobileNum(String mobile) {
        // matches() requires the whole string to fit the pattern, so "+8613812345678" or a number
        // with a trailing space returns false.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPasswordNew(String password) {
        // The two lookaheads require at least one digit and one letter, so "abcdefgh" fails and
        // "abc12345" passes; any symbol fails the final character class.
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 隐藏手机号中间四位：13812345678 → 138****5678，不足 11 位原样返回
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // This keeps the first three and last four characters whatever the length, so a
        // 12-character input also works: its middle five characters become four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String dateToString(long time, String pattern) {
        // SimpleDateFormat is not thread-safe, so one is created per call; it formats in the
        // device's default time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * @param date 年-月-日，如 2020-3-5
     * @return 当天 0 点，格式不对时为 null
     */
    public static Date stringToDate(String date) {
        try {
            // SimpleDateFormat is lenient by default, so "2020-13-05" rolls over into January 2021
            // instead of failing. Trailing text after a valid date is ignored.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
