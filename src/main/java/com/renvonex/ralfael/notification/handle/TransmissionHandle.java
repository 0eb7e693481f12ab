package com.renvonex.ralfael.notification.handle;

import android.content.Context;

/**
 * 个推透传消息的处理者
 */
public interface TransmissionHandle {
    /**
     * @param context     context
     * @param jsonMessage 透传的 json 内容
     */
    void handle(Context context, String jsonMessage);
}
