/*
 * String keys for extras passed between screens. Sender and receiver must use the same constant,
 * because keys are compared as case-sensitive strings. Most values are CamelCase, while
 * NOTI_DELETE and IS_VIRTUAL use other casing, so a value can't be inferred from the field name.
 */
package com.renvonex.ralfael.constant;

public class IntentConstant {

    public static final String NOTI_DELETE = "noti_delete";

    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String CHANGE_VIRTUAL_DEVICE = "CHANGE_VIRTUAL_DEVICE";
    public static final String CHANGE_DEVICE = "CHANGE_DEVICE";
    public static final String LOGIN_OUT = "LOGIN_OUT";

    public static final String VERSIONCODE = "VersionCode";
    public static final String APK_DOWNLOAD_URL = "Apk_Download_Url";
    public static final String DOWNLOAD_PROGRESS = "DownloadProgress";
    public static final String UPDATELOG = "UpdateLog";
    public static final String EDIT_PAGE = "Edit_Page";


    /**
     * The stored key is CurrentUser, not the field name USER.
     */
    public static final String USER = "CurrentUser";
    public static final String BUNDLE = "Bundle";

    public static final String DEVICE_SERIAL = "DeviceSerial";
    public static final String DEVICEUID = "DeviceUid";
    public static final String DEVICENAME = "DeviceName";
    public static final String CAMERANO = "CameraNo";
    public static final String INDEX = "Index";
    /**
     * The value is RalfaelDevice, which is spelled differently from the field name.
     */
    public static final String RALFALEDEVICE = "RalfaelDevice";

    /**
     * TotalDeviceNum and OnlineDeviceNum are separate keys, so the two counts travel as two
     * extras.
     */
    public static final String TOTALDEVICENUM = "TotalDeviceNum";
    public static final String ONLINEDEVICENUM = "OnlineDeviceNum";

    public static final String NICKNAME = "NickName";
    public static final String PHONENUM = "PhoneNum";

    public static final String ACCOUNT = "Account"; //账号

    public static final String ALERT_TYPE = "AlertType"; //报警类型
    public static final String MEDICINE_CLOCK = "MedicineClock"; //服药提醒

    public static final String MESSAGE_TYPE = "MessageType"; //消息类型





    public static final String IS_VIRTUAL = "isVirtual";
}
