// Stand-in for the yzq zxing scanner library (com.yzq.zxinglibrary), which no registry here
// serves. The scanner is a camera device and there is no camera here: the activity finishes at
// once, handing back as its result the text a run has put in front of it (RESULT_OK with the
// text under "codedContent", as the scanner does), or RESULT_CANCELED when there is none.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static final String CODED_CONTENT = "codedContent";

    private static String nextScan;

    /** Test hook: the text the next scan reads (a QR code held up to the camera); null for none. */
    public static synchronized void setNextScan(String text) {
        nextScan = text;
    }

    private static synchronized String takeNextScan() {
        String text = nextScan;
        nextScan = null;
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = takeNextScan();
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        }
        finish();
    }
}
