// Stand-in for the yzq zxing scanner library (com.yzq.zxinglibrary), which no registry here
// serves: the scanner's options, passed to CaptureActivity in the intent.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    /** Accepted for the caller: there is no scan view here for the option to shape. */
    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
