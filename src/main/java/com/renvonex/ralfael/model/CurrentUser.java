/*
 * Holds one shared object for the logged-in user, built lazily by getInstance and extending User
 * with organization fields and a head image bitmap. Callers get the instance and then fill it from
 * a server JSON object through initData. logOut drops the shared reference, so the next
 * getInstance builds a fresh, empty object.
 */
package com.renvonex.ralfael.model;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单例，存放当前用户的信息。
 * User to store the info of the currentUser
 *
 */
public class CurrentUser extends User {

    /**
     * The shared instance: null until the first getInstance call, and null again after logOut.
     */
    private static CurrentUser currentUser;
    private String orgCode;
    private String orgName;
    private String orgCreator;
    private Bitmap headBitmap;

    /**
     * Creates the instance on the first call, and returns the same object on later calls until
     * logOut clears the reference.
     */
    public static CurrentUser getInstance() {
        if (currentUser == null) {
            currentUser = new CurrentUser();
        }
        return currentUser;
    }

    private CurrentUser() {
    }

    /**
     * Writes into the static instance, not into this. The keys read with get* are required and
     * throw JSONException when absent, stopping the fill part way. loginTime and registerTime use
     * optString, so they fall back to its default instead of throwing.
     */
    public void initData(JSONObject userObj) throws JSONException {
        //初始化传回来的值 JSONObject初始化user
        currentUser.setAccount(userObj.getString("account"));
        currentUser.setAccountType(userObj.getInt("accountType"));
        currentUser.setNickname(userObj.getString("nickName"));
        currentUser.setPhone(userObj.getString("phone"));
        currentUser.setUserUid(userObj.getString("userUid"));
        currentUser.setLoginTime(userObj.optString("loginTime"));
        currentUser.setRegisterTime(userObj.optString("registerTime"));
        currentUser.setHeadImage(userObj.getString("headImage"));
        // The device count is updated only when deviceListData is present; otherwise the earlier
        // value stays.
        if(userObj.has("deviceListData")){
            currentUser.setBindDeviceNum(userObj.getJSONObject("deviceListData").getInt("total"));
        }
        // orgData can be present but hold JSON null, so both checks are needed, because
        // getJSONObject on a null value would throw. When it is absent, the organization fields
        // keep their previous values.
        if(userObj.has("orgData") && !userObj.isNull("orgData")){
            currentUser.setOrgUid(userObj.getJSONObject("orgData").getString("orgUid"));
            currentUser.setOrgCode(userObj.getJSONObject("orgData").getString("code"));
            currentUser.setOrgName(userObj.getJSONObject("orgData").getString("name"));
            currentUser.setOrgCreator(userObj.getJSONObject("orgData").getString("creator"));
        }
    }

    public void initData(JSONObject object, Bitmap headBitmap) throws JSONException {
        // The bitmap is stored only after the JSON parses; if initData throws, the old bitmap
        // stays.
        initData(object);
        this.headBitmap = headBitmap;
    }

    public Bitmap getHeadBitmap() {
        return headBitmap;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCreator() {
        return orgCreator;
    }

    public void setOrgCreator(String orgCreator) {
        this.orgCreator = orgCreator;
    }

    /**
     * 清除单例用户中存在的登陆信息
     * clean the user's login info
     */
    public static void logOut() {
        // Only the static reference is cleared. Objects that callers still hold keep their data,
        // and the next getInstance returns a new object with no data.
        if (currentUser != null)
            currentUser = null;
    }

}
