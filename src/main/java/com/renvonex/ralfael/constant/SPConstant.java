/*
 * Key names for stored preferences. The stored key is each value string, not the field name, so
 * SHARE_APP_TAG is kept as stare_app_tag and VIDE0_START_TIME as video_start_time. Fields in the
 * nested interfaces are implicitly public static final.
 */
package com.renvonex.ralfael.constant;

public class SPConstant {

    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";

    public static final String RALFAEL_ACCESS_TOKEN = "ralfael_access_token";
    public static final String EZVIZ_ACCESS_TOKEN = "ezviz_access_token";
    public static final String EZVIZ_TOKEN_EXPIRE_TIME = "ezviz_token_expire_time";

    // 忽略更新的版本号
    public static final String IGNORE_VERSION_CODE = "ignore_version_code";

    // 加解密用
    public static final String DESKEY = "YOUR_DES_KEY";

    public static final String ACCOUNTID = "accountid";
    public static final String ACCOUNT_TYPE = "account_type";

    public static final String VIDEO_STOP_FLAG = "video_stop_flag";

    public static final String VIDEO_STOP_TIME = "video_stop_time";

    public static final String SHARE_APP_TAG = "stare_app_tag";

    public static final String VIDE0_START_TIME = "video_start_time";

    public interface DebugMode {
        String DEBUG_MODE = "debug_mode";
        String DEBUG_SERVER = "debug_server";
    }

    /**
     * NameSpace values are separate from the keys above; TOKEN here is token, not
     * ralfael_access_token.
     */
    public interface NameSpace {
        String TOKEN = "token";
        String VERSION = "version";
        String USER = "user";

        String DEBUG = "debug";
    }
}
