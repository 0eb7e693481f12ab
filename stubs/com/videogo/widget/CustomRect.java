// Stand-in for the EZVIZ camera SDK's widget CustomRect (com.videogo.widget), which Maven Central
// does not serve. Written from this app's callers.
package com.videogo.widget;

import android.graphics.RectF;

/** A rectangle of the picture: the view's own area or the zoomed picture's area over it. */
public class CustomRect extends RectF {
}
