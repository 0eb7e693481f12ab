// Stand-in for the EZVIZ camera SDK's widget CheckTextButton (com.videogo.widget), which Maven
// Central does not serve. Written from this app's callers.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A text button with a checked state (the full-screen switch of the live view). The framework
 * CompoundButton does the work: a click toggles it, and its background sees state_checked.
 */
public class CheckTextButton extends CompoundButton {

    public CheckTextButton(Context context) {
        this(context, null);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
