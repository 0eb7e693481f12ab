/*
 * Chinese display text; replacing {$text} in DEVICE_NUM with 3 gives 3台机器人.
 */
package com.renvonex.ralfael.constant;

public class TextConstant {
    public static final String DEVICE_ADD_EVENT = "ralfael添加成功";
    public static final String REPLACE_TEXT = "{$text}";
    public static final String DEVICE_NUM = REPLACE_TEXT + "台机器人";
    public static final String DEVICE_BIND_NUM = "绑定" + REPLACE_TEXT + "台机器人";
}
