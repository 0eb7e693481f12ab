// Stand-in for the EZVIZ Open SDK's Utils (com.videogo.util), which no registry here serves: the
// display and toast helpers the play screens call.
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int errorCode) {
        Toast.makeText(context, getErrorTip(context, resId, errorCode), Toast.LENGTH_SHORT).show();
    }

    /** The message with the error code after it. */
    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + " (" + errorCode + ")";
    }

    /**
     * The play view's size for a picture of the given height/width ratio: as wide as the view in
     * portrait, the screen in landscape, and no higher than the screen height given.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int viewWidth,
                                                            int viewHeight, int screenWidth, int screenHeight) {
        int width = orientation == Configuration.ORIENTATION_PORTRAIT ? viewWidth : screenWidth;
        int height = (int) (width * ratio);
        if (height > screenHeight) {
            height = screenHeight;
            width = (int) (height / ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
