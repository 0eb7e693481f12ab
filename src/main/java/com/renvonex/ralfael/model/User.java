/*
 * Plain holder of account fields. They are protected, so subclasses read and write them directly.
 */
package com.renvonex.ralfael.model;

/**
 * 用户基本信息，CurrentUser 与 UpdateUser 的父类
 */
public class User {
    protected String account;
    protected String nickname;
    /**
     * password has neither a getter nor a setter here, so only subclasses can set or read it.
     */
    protected String password;
    protected String phone;
    protected String userUid;
    protected String headImage;
    //账号类型，未取得时为 null
    protected Integer accountType;
    /**
     * This is a primitive, so a user that was never filled in reports 0 bound devices.
     */
    protected int bindDeviceNum;
    /**
     * loginTime, registerTime and orgUid have only setters in this class; reading them needs a
     * subclass.
     */
    protected String loginTime;
    protected String registerTime;
    protected String orgUid;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * May return null, and unboxing it into an int without a check throws.
     */
    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public int getBindDeviceNum() {
        return bindDeviceNum;
    }

    public void setBindDeviceNum(int bindDeviceNum) {
        this.bindDeviceNum = bindDeviceNum;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setOrgUid(String orgUid) {
        this.orgUid = orgUid;
    }
}
