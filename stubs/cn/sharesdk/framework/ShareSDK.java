// Stand-in for ShareSDK (cn.sharesdk), which no registry here serves. It is a sign-in service and
// is not rebuilt: it hands out the platform by name.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }

    /** The platform's sign-in screen would start from this activity; none exists here. */
    public static void setActivity(Activity activity) {
    }
}
