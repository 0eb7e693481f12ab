/*
 * The declaration order is the server value, so new kinds go at the end.
 */
package com.renvonex.ralfael.enums;

/**
 * 告警类型，序号即服务端的 alertType：0 表示没有类型，1 跌倒（AlertMessageListReq 以 1 取跌倒告警），
 * 2 起床异常，3 睡觉异常。
 */
public enum AlertType {
    NONE,
    FALL_DETECT,
    WAKE_DETECT,
    SLEEP_DETECT
}
