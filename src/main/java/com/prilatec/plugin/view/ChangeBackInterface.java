/*
 * Implemented by views that take a background bitmap loaded elsewhere.
 */
package com.prilatec.plugin.view;

import android.graphics.Bitmap;

/**
 * A widget that takes the background bitmap ChangeBackUtil hands on.
 */
public interface ChangeBackInterface {
    void setBitmap(Bitmap bitmap);
}
