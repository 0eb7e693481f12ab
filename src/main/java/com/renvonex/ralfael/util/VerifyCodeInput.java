/*
 * Builds a dialog with a masked text field for a device verification code but does not show it, so
 * the caller must call show() on the result. The OK button passes the trimmed text to the
 * listener, and Cancel only closes the dialog.
 */
package com.renvonex.ralfael.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 设备视频验证码输入框
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    public static Dialog VerifyCodeInputDialog(Context context, final VerifyCodeInputListener listener) {
        final EditText editText = new EditText(context);
        // A text variation only takes effect together with its class, so TYPE_CLASS_TEXT is
        // combined with the password variation that masks the input.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setHint("设备验证码");
        return new AlertDialog.Builder(context)
                .setTitle("请输入设备验证码")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Trimming turns an all-space entry into an empty string, and nothing
                            // here rejects that before it reaches the listener.
                            listener.onInputVerifyCode(editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
