/*
 * Keeps up to four static ChangeBackInterface listeners, one per slot, and passes a single bitmap
 * to every slot that holds one. Each setter replaces its slot's previous listener, and passing
 * null empties that slot.
 */
package com.prilatec.plugin.view;

import android.graphics.Bitmap;

public class ChangeBackUtil {
    private static ChangeBackInterface interV, interH, interLL, interRL;

    public static void setVBackInterface(ChangeBackInterface interVv) {
        interV = interVv;
    }

    public static void setHBackInterface(ChangeBackInterface interHh) {
        interH = interHh;
    }

    public static void setLLBackInterface(ChangeBackInterface interHh) {
        interLL = interHh;
    }

    public static void setRLBackInterface(ChangeBackInterface interHh) {
        interRL = interHh;
    }

    /**
     * Slots are notified in the fixed order V, H, LL, RL, and empty slots are skipped, so a call
     * before any setter does nothing.
     */
    public static void changeBack(Bitmap bitmap) {
        if (interV != null)
            interV.setBitmap(bitmap);
        if (interH != null)
            interH.setBitmap(bitmap);
        if (interLL != null)
            interLL.setBitmap(bitmap);
        if (interRL != null)
            interRL.setBitmap(bitmap);
    }
}
