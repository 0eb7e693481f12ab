// Stand-in for parkingwang's SmsCaptcha (com.parkingwang.captcha), which no registry here serves:
// builds a CaptchaObserver from the caller's settings and registers it for incoming SMS.
package com.parkingwang.captcha;

import android.app.Activity;
import android.widget.EditText;

public class SmsCaptcha {

    private final Activity activity;
    private int captchaLength;
    private String contentPrefix;
    private EditText target;
    private CaptchaObserver.CaptchaListener listener;

    private SmsCaptcha(Activity activity) {
        this.activity = activity;
    }

    public static SmsCaptcha with(Activity activity) {
        return new SmsCaptcha(activity);
    }

    public SmsCaptcha captchaLength(int length) {
        captchaLength = length;
        return this;
    }

    public SmsCaptcha contentStartWith(String prefix) {
        contentPrefix = prefix;
        return this;
    }

    public SmsCaptcha fillTo(EditText editText) {
        target = editText;
        return this;
    }

    public SmsCaptcha onReceive(CaptchaObserver.CaptchaListener l) {
        listener = l;
        return this;
    }

    public CaptchaObserver createAndRegister() {
        CaptchaObserver observer = new CaptchaObserver(activity, captchaLength, contentPrefix, target, listener);
        observer.register();
        return observer;
    }
}
