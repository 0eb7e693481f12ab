/*
 * The order is the wire value; nothing may be inserted before existing constants.
 */
package com.renvonex.ralfael.enums;

/**
 * 短信验证码类型，序号即 SendSmsCodeReq 的 smsType：0 注册（AccountSetActivity 直接传 0），1 重置密码，
 * 2 视频播放验证。
 */
public enum SmsType {
    REGISTER,
    RESETPASSWORD,
    VIDEOPLAY
}
