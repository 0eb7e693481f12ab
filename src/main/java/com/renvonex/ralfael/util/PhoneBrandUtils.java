/*
 * Identifies the device maker from the lowercased Build.MANUFACTURER string; each brand check
 * tests whether that string contains a fixed lowercase brand word.
 */
package com.renvonex.ralfael.util;

import android.os.Build;

import org.apache.commons.lang3.StringUtils;

/**
 * 手机品牌工具类
 *
 */
public class PhoneBrandUtils {

    public static String getInfo(){
        String manufacturer = Build.MANUFACTURER;

        // A null or empty manufacturer gives an empty string, which none of the brand checks
        // match.
        if(manufacturer != null && manufacturer.length() > 0 ){
            return (manufacturer+"").toLowerCase();
        }

        return "";
    }

    /**
     * 是否华为手机
     * @return
     */
    public static boolean isHuaWeiPhone(){
        String info = getInfo();

        // Because contains also covers the equality test, the result is true whenever the
        // lowercased name includes the word, so a manufacturer reported in capitals still matches.
        return StringUtils.equals(info,"huawei") || StringUtils.contains(info,"huawei");
    }

    /**
     * 是否小米手机
     * @return
     */
    public static boolean isXiaoMiPhone(){
        String info = getInfo();

        return StringUtils.equals(info,"xiaomi") || StringUtils.contains(info,"xiaomi");
    }

    /**
     * 是否OPPO手机
     * @return
     */
    public static boolean isOppoPhone(){
        String info = getInfo();

        return StringUtils.equals(info,"oppo") || StringUtils.contains(info,"oppo");
    }

    /**
     * 是否vivo手机
     * @return
     */
    public static boolean isVivoPhone(){
        String info = getInfo();

        return StringUtils.equals(info,"vivo") || StringUtils.contains(info,"vivo");
    }

}
