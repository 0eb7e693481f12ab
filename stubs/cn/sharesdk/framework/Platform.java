// Stand-in for ShareSDK (cn.sharesdk), which no registry here serves: a sign-in platform. No
// platform app exists here, so showUser reports cancel (as when the user backs out), unless the
// platform has a signed-in user's data, which it then hands to onComplete. Results arrive on the
// main thread after the call returns, as from the platform's own screen.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private PlatformActionListener listener;

    /** The signed-in user's data (keys as the platform gives them), or null for none. */
    protected abstract Map<String, Object> signedInUser();

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        final Map<String, Object> user = signedInUser();
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    l.onCancel(Platform.this, ACTION_USER_INFOR);
                } else {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user));
                }
            }
        });
    }
}
