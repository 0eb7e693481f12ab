// Stand-in for parkingwang's SmsCaptcha (com.parkingwang.captcha), which no registry here serves:
// watches the SMS store. When the store reports a change, it reads the newest inbox message; if
// that starts with the prefix and holds a code of the set length, it fills the code in and tells
// the listener. Nothing is handed on until such an SMS arrives.
package com.parkingwang.captcha;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptchaObserver extends ContentObserver {

    private static final Uri SMS = Uri.parse("content://sms");
    private static final Uri INBOX = Uri.parse("content://sms/inbox");

    public interface CaptchaListener {
        void onCaptchaReceived(String captcha);
    }

    private final Context context;
    private final Pattern code;
    private final String prefix;
    private final EditText target;
    private final CaptchaListener listener;
    private String lastBody;

    CaptchaObserver(Context context, int length, String prefix, EditText target, CaptchaListener listener) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.code = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)");
        this.prefix = prefix;
        this.target = target;
        this.listener = listener;
    }

    void register() {
        context.getContentResolver().registerContentObserver(SMS, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        String body = newestBody();
        if (body == null || body.equals(lastBody)) return;
        lastBody = body;
        if (prefix != null && !body.startsWith(prefix)) return;
        Matcher m = code.matcher(body);
        if (!m.find()) return;
        String captcha = m.group();
        if (target != null) target.setText(captcha);
        if (listener != null) listener.onCaptchaReceived(captcha);
    }

    private String newestBody() {
        Cursor c;
        try {
            c = context.getContentResolver().query(INBOX, new String[]{"body"}, null, null, "date desc");
        } catch (SecurityException e) {
            return null;
        }
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
