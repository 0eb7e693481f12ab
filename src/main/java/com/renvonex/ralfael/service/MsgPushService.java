package com.renvonex.ralfael.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，交给 PushManager.initialize 启动；消息由 MsgPushIntentService 处理
 */
public class MsgPushService extends PushService {
}
