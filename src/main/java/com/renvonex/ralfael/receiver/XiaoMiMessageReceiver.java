/*
 * Receives callbacks from the MiPush SDK and keeps the most recent registration id, alias,
 * account, topic and accept-time window it reports in instance fields, logging each event under
 * one tag. The message callbacks only take the topic or alias carried by a message. The two
 * command-result callbacks decode the command name, its first two arguments and the result code
 * into those same fields. Only a successful register seen in onCommandResult leaves this class, by
 * copying the registration id into RalfaelApplication.PUSH_TAG.
 */
package com.renvonex.ralfael.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.util.PhoneBrandUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    /**
     * Registration id from the last successful register result; both result callbacks set it.
     */
    private String mRegId;
    /**
     * Last topic seen, from an incoming message or from a successful subscribe or unsubscribe
     * result.
     */
    private String mTopic;
    private String mAlias;
    /**
     * Account name taken from the first argument of a successful set-account or unset-account
     * result.
     */
    private String mAccount;
    /**
     * Start and end of the accept-time window, from the first and second arguments of a successful
     * accept-time result; either stays null if the argument list is shorter.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Topic wins over alias: the alias is read only when the topic is null or empty, and if
        // both are empty neither field changes.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e("小米推送", "透传消息");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Same topic-before-alias rule as for pass-through messages.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e("小米推送", "点击通知消息");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Log.e("小米推送", "收到通知消息");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Arguments are read by position and default to null when the list is null or too short,
        // so a success with no arguments stores null in the matching field.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        // Each branch matches the command name exactly; result code 0 counts as success, and any
        // other code only builds a failure log and leaves the fields untouched.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                log = "注册成功　" + "regId:" + mRegId;
                // The id is published only when it is non-empty and isXiaoMiPhone() returns true;
                // otherwise PUSH_TAG keeps whatever value it had.
                if (StringUtils.isNotEmpty(mRegId) && PhoneBrandUtils.isXiaoMiPhone()) {
                    RalfaelApplication.PUSH_TAG = mRegId;
                }
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = "设置别名成功　" + "mAlias:" + mAlias;
            } else {
                log = "设置别名失败";
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // On success the unset command's own argument is stored, so the field holds the
                // alias just removed rather than becoming null.
                mAlias = cmdArg1;
                log = "取消别名成功　" + "mAlias:" + mAlias;
            } else {
                log = "取消别名失败" + "  " + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "设置账户成功　" + "mAccount:" + mAccount;
            } else {
                log = "设置账户失败　:" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "取消设置账户成功　" + "mAccount:" + mAccount;
            } else {
                log = "取消设置账户失败　:" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "subscribe_topic_success";
            } else {
                log = "subscribe_topic_fail" + "  " + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "unsubscribe_topic_success";
            } else {
                log = "unsubscribe_topic_fail" + "  " + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // Only this command uses the second argument: with two arguments, the start comes
                // from the first and the end from the second.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "set_accept_time_success " + mStartTime + " : " + mEndTime;
            } else {
                log = "set_accept_time_fail";
            }
        } else {
            // Any other command name ends here and logs only the SDK's reason text.
            log = message.getReason();
        }
        Log.e("小米推送", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Same decoding as onCommandResult, except that a successful register here only stores the
        // id and never writes RalfaelApplication.PUSH_TAG.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                log = "注册成功　" + "regId:" + mRegId;
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = "设置别名成功　" + "mAlias:" + mAlias;
            } else {
                log = "设置别名失败";
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = "取消别名成功　" + "mAlias:" + mAlias;
            } else {
                log = "取消别名失败" + "  " + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "设置账户成功　" + "mAccount:" + mAccount;
            } else {
                log = "设置账户失败　:" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = "取消设置账户成功　" + "mAccount:" + mAccount;
            } else {
                log = "取消设置账户失败　:" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "subscribe_topic_success";
            } else {
                log = "subscribe_topic_fail" + "  " + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = "unsubscribe_topic_success";
            } else {
                log = "unsubscribe_topic_fail" + "  " + message.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = "set_accept_time_success " + mStartTime + " : " + mEndTime;
            } else {
                log = "set_accept_time_fail";
            }
        } else {
            log = message.getReason();
        }
        Log.e("小米推送", log);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The superclass runs first, then the requested permission names are logged as one
        // space-separated string.
        super.onRequirePermissions(context, permissions);
        String message = "onRequirePermissions is called. need permission"
                + arrayToString(permissions);
        Log.e("RalfaelApplication", message);
    }

    /**
     * Formats the current time as month-day and hour:minute:second on a 12-hour clock with no
     * AM/PM marker, so 15:04:05 shows as 03:04:05.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd hh:mm:ss");
        return mSimpleDateFormat.format(new Date());
    }

    /**
     * Puts a space before the first element and after every element, e.g. ["a", "b"] gives " a b "
     * and an empty array gives a single space.
     */
    public String arrayToString(String[] array) {
        String string = " ";
        for (String ele : array) {
            string = string + ele + " ";
        }
        return string;
    }
}
