/*
 * Device kinds offered when adding a device, each holding a string resource id for its label; only
 * IP_CAMERA exists.
 */
package com.renvonex.ralfael.activity.device.add;

import com.renvonex.ralfael.R;

public enum DeviceCategory {
    IP_CAMERA(R.string.add_device) ;

    private int textResId;

    DeviceCategory(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
