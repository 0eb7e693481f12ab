/*
 * Holds four WeChat profile values as strings. Being Serializable lets it travel as an Intent
 * extra.
 */
package com.renvonex.ralfael.model;

import java.io.Serializable;

/**
 * 微信授权得到的用户信息，未绑定手机时经 Intent 交给 WeChatBindPhoneActivity
 */
public class WeChatBean implements Serializable {
    private String openId;
    private String unionId;
    private String headimgurl;
    private String nickname;

    /**
     * Every field is fixed here and there are no setters, so a changed profile needs a new
     * instance.
     */
    public WeChatBean(String openId, String unionId, String headimgurl, String nickname) {
        this.openId = openId;
        this.unionId = unionId;
        this.headimgurl = headimgurl;
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
