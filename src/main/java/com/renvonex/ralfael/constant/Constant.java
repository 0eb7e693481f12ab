/*
 * Shared app-wide constants: input length limits, preference file names, broadcast actions, reload
 * intervals, list flags and storage units. Nearly all are compile-time finals, but
 * THUMBNAILS_SIZE, POOL_SIZE and CPU_NUMS are plain statics that any code may reassign. Integer
 * codes are distinct only within their own group; for example, ACCOUNT_COMPANY_ADDR and
 * ANDROID_TYPE both equal 13.
 */
package com.renvonex.ralfael.constant;

public class Constant {
    public static final int SIGNATURE_HASH_CODE = 350072125;

    public static final int VERIFY_CODE_LENGTH = 4;

    public static final int FIRST_USED = 1;
    public static final int FIRST_USED_SCAN = 4;

    public static final int FIRST_USED_MYCAMERA = 2;
    public static final int FIRST_USED_TAB_MESSAGE = 7;

    public static final String TAOBAO_SECURITY_CIPER_KEY = "YOUR_TAOBAO_SECURITY_KEY";
    public static final String RESP_URL_PREFIX = "shipin7://";
    /**
     * Concatenates RESP_URL_PREFIX with wxpay?p=, so the result ends in an empty p parameter.
     */
    public static final String RESP_URL_WXPAY = RESP_URL_PREFIX + "wxpay?p=";

    public static final String SNAP_ADDR = "snap.ys7.com";
    public static final int SNAP_PORT = 99;
    public static final String SNAP_URL_AND_PORT = "http://" + SNAP_ADDR + ":" + SNAP_PORT;

    //长度限制

    public static final int USER_NAME_USABLE = 3;
    /**
     * The limits pair up as min and max: user name 4 to 20, phone 11 to 20, password 6 to 16.
     */
    public static final int USER_NAME_MAX_LENGTH = 20;
    public static final int USER_NAME_MIN_LENGTH = 4;

    public static final int ACCOUNT_CONTACT_MAX_LENGTH = 50;
    public static final int ACCOUNT_CONTACT_MIN_LENGTH = 2;
    public static final int PHONE_MAX_LENGTH = 20;
    public static final int PHONE_MIN_LENGTH = 11;

    public static final int ACCOUNT_COMPANY_ADDR_MAX_LENGTH = 200;


    public static final int PSW_MAX_LENGTH = 16;
    public static final int PSW_MIN_LENGTH = 6;

    public static final int SERIAL_NO_LENGTH = 9;

    public static final String LEAVE_MESSAGE_DISPLAY_ACTION = "com.renvonex.action.LEAVE_MESSAGE_DISPLAY_ACTION";
    public static final String LEAVE_MESSAGE_READ_ACTION = "com.renvonex.action.LEAVE_MESSAGE_READ_ACTION";
    public static final String LEAVE_MESSAGE_DELETE_ACTION = "com.renvonex.action.LEAVE_MESSAGE_DELETE_ACTION";
    public static final String MULTI_CAMERA_LIST_UPDATE_ACTION = "com.renvonex.action.MULTI_CAMERA_LIST_UPDATE_ACTION";

    public static final String ALARM_MESSAGE_DISPLAY_ACTION = "com.renvonex.action.ALARM_MESSAGE_DISPLAY_ACTION";
    public static final String ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE = "com.renvonex.action.ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE";

    public static final String DEV_VERFYCODE_PREFERENCE_NAME = "verfycode";
    public static final String RENVONEX_PREFERENCE_NAME = "renvonex";
    public static final String DEV_INFO_PREFERENCE_NAME = "devinfo";
    public static final String DEV_INFO_SAFEMODE_NAME = "devinfosafemode";

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes; RELOAD_INTERVAL below is the same 300000
     * ms written as 300 * 1000.
     */
    public static final int REFRESH_TIME_INTERVAL = 5 * 60 * 1000;

    public static final String IS_UPDATE_TASK = "is_update_task";
    public static final String SEND_BROARDCAST_CAMERALIST = "com.renvonex.action.SEND_BROARDCAST_CAMERALIST_ACTION";

    public static final String MESSAGE_UNREAD_COUNT_CHANGE_ACTION = "com.renvonex.action.MESSAGE_UNREAD_COUNT_CHANGE_ACTION";

    public static final long RELOAD_INTERVAL = 300 * 1000;

    /**
     * 900 * 1000 = 900000 ms, which is fifteen minutes.
     */
    public static final long NOTICE_RELOAD_INTERVAL = 900 * 1000;

    /**
     * The product is computed in int arithmetic as 86400000, which fits below Integer.MAX_VALUE
     * before it widens to long. A product of more than about 24 days written this way would
     * overflow.
     */
    public static final long MILLISSECOND_ONE_DAY = 24 * 60 * 60 * 1000;

    public static final String NOTIFIER_ALARM_LIST_CHANGE_ACTION = "com.renvonex.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION";
    public static final String USER_AVATOR_DOWN_ACTION = "com.renvonex.action.USER_AVATOR_DOWN_ACTION";


    public static final String BROADCAST_NETWORK_CHANGE_ACTION = "com.renvonex.action.BROADCAST_NETWORK_CHANGE_ACTION";
    public static final String UPDATE_DOT_BROADCAST = "com.renvonex.action.UPDATE_DOT_BROADCAST_ACTION";
    public static final String BROADCAST_VERSION_UPDATE = "com.renvonex.action.VERSION_UPDATE_BROADCAST_ACTION";

    // 更改列表操作的标志位
    public static final int OPER_NONE = 0;
    /**
     * The flags run from 0 to 3 with OPER_NONE as 0, which is also the value of an int field that
     * was never set.
     */
    public static final int OPER_ADD = 1;
    public static final int OPER_MOD = 2;
    public static final int OPER_DEL = 3;

    public static final int MESSAGE_LIST = 1;
    public static final int MESSAGE_INNER_PUSH = 2;
    public static final int MESSAGE_OUTER_PUSH = 3;

    // tab用户中心Item编辑标志
    public static final int ACCOUNT_NICKNAME = 21;
    public static final int ACCOUNT_CONTACT = 10;
    public static final int ACCOUNT_PHONE = 11;
    public static final int ACCOUNT_FIXPHONE = 12;
    public static final int ACCOUNT_COMPANY_ADDR = 13;
    public static final int ACCOUNT_EMAIL = 17;

    public static final int ANDROID_TYPE = 13;

    //注册分类::分为家庭用户, 企业用户
    public static final int REG_FAMILY = 0;
    public static final int REG_COMPANY = 1;

    public static final int SMS_VERIFY_LOGIN = 1;
    public static final int SMS_VERIFY_HARDWARE = 2;

    //修改信息分类: 家庭用户, 企业用户
    public static final int MDF_FAMILY = 14;
    /**
     * MDF_FAMILY at 14 and this value at 15 fall outside the ACCOUNT_* values 10 to 13, 17 and 21,
     * so the two groups do not collide.
     */
    public static final int MDF_COMPANY = 15;

    //列表每页条数
    public static final int PAGE_SIZE = 10;
    /**
     * Not final, so any code can change it at runtime and every reader sees the new value.
     */
    public static int THUMBNAILS_SIZE = 4;

    public static int POOL_SIZE = 3;

    // IO 缓冲区大小（字节）
    public static final int IO_BUFFER_SIZE = 4 * 1024;

    //视频picture比例
    public static final float LIVE_VIEW_RATIO = 9 / 16f;

    //放大最大倍数
    public static final float MAX_SCALE = 4.0f;

    //存储容量大小***********************************************
    public static final long KB = 1024;
    /**
     * KB is a long, so each product is computed in long: MB = 1048576 and GB = 1073741824.
     */
    public static final long MB = 1024 * KB;
    public static final long GB = 1024 * MB;

    /**
     * Read once from the runtime when the class initializes, so later changes in available
     * processors are not reflected; it is also not final.
     */
    public static int CPU_NUMS = Runtime.getRuntime().availableProcessors();
}
