// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat), which no registry here serves.
// WeChat is not here: a run that signs a user in gives the user's data through setSignedInUser
// (keys "openid", "unionid", "headimgurl", "nickname", as WeChat's user info has them).
package cn.sharesdk.wechat.friends;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    private static Map<String, Object> user;

    /** Test hook: the signed-in WeChat user's data; null means no one signs in (cancel). */
    public static void setSignedInUser(Map<String, Object> data) {
        user = data == null ? null : new HashMap<>(data);
    }

    @Override
    protected Map<String, Object> signedInUser() {
        return user;
    }
}
