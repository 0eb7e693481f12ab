/*
 * Action strings for broadcasts about login state, device changes, downloads and alerts. A
 * receiver matches only when its filter uses the identical string. Most values share the
 * com.renvonex.action. prefix.
 */
package com.renvonex.ralfael.constant;

public class ActionConstant {
    public static final String USER_SETTING_SUCCESS_ACTION = "com.renvonex.action.USER_SETTING_SUCCESS_ACTION";
    public static final String LOGOUT_ACTION = "com.renvonex.action.LOGOUT_ACTION";

    public static final String OAUTH_SUCCESS_ACTION = "com.renvonex.action.OAUTH_SUCCESS_ACTION";
    public static final String VIDEOLEVEL_UPDATE_ACTION = "com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION";
    public static final String DEVICE_SETTING_SUCCESS_ACTION = "com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION";
    public static final String DOWNLOAD_UPDATE_ACTION = "com.renvonex.action.DOWNLOAD_UPDATE_ACTION";
    public static final String ADD_DEVICE_SUCCESS_ACTION = "com.renvonex.action.ADD_DEVICE_SUCCESS_ACTION";

    public static final String DEVICE_DELETE_SUCCESS_ACTION = "com.renvonex.action.DEVICE_DELETE_SUCCESS_ACTION";

    /**
     * Unlike most entries, the value is the bare name with no com.renvonex.action. prefix.
     */
    public static final String FOUCE_DEVICE_CHANGE = "FOUCE_DEVICE_CHANGE";

    public static final String CLEAR_ALERT_ACTION = "com.renvonex.action.CLEAR_ALERT_ACTION";
    public static final String DETECT_ALERT_ACTION = "com.renvonex.action.DETECT_ALERT_ACTION";

    public static final String PUSH_ALARM = "PUSH_ALARM";
    /**
     * This is a different string from ADD_DEVICE_SUCCESS_ACTION, so a receiver registered for one
     * does not get broadcasts sent with the other.
     */
    public static final String DEVICE_ADD_SUCCESS_ACTION = "com.renvonex.action.DEVICE_ADD_SUCCESS_ACTION";
}
