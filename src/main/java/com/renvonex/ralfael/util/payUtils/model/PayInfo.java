/*
 * Holds six string fields of a payment order and exposes them read-only. No setter or constructor
 * in the class assigns them, so each getter returns null until the fields are filled from outside,
 * for example by reflection-based deserialization.
 */
package com.renvonex.ralfael.util.payUtils.model;

/**
 * 微信支付订单信息，字段名与微信 APP 支付参数一致，由 Gson 从服务端下单结果解析
 */
public class PayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
