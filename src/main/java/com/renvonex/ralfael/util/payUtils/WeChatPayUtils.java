/*
 * Builds a WeChat Pay PayReq from PayInfo fields and sends it through the WeChat open SDK, then
 * reports the outcome as a toast and to a caller callback. One shared instance holds the SDK
 * handle, the last request and the last PayCall. callWeChatPay must therefore run before payResult
 * for the callback to be reached. payResult is handed the SDK's BaseResp from outside this file.
 */
package com.renvonex.ralfael.util.payUtils;

import android.app.Activity;

import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.util.payUtils.model.PayInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * 微信支付实现类
 */
public class WeChatPayUtils {
    private IWXAPI msgApi;
    private Activity activity;
    /**
     * Overwritten with the appid of each PayInfo passed to callWeChatPay, so it holds whichever
     * app ID was used last.
     */
    public static String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    private PayReq request;
    private PayCall mPayCall;

    public static WeChatPayUtils instance;

    /**
     * 单例
     *
     * @return WeChatPayUtils
     */
    public static WeChatPayUtils getInstance() {
        if (instance == null) {
            instance = new WeChatPayUtils();
        }
        return instance;
    }

    private void showToast(String msg) {
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtil.showShortToast(msg);
        }
    }

    /**
     * 调用微信支付
     *
     * @param activity  上下文
     * @param payInfo   支付信息
     * @param mPayCall  支付回调
     */
    public void callWeChatPay(Activity activity, PayInfo payInfo, PayCall mPayCall) {
        this.activity = activity;
        // Stored even when payInfo is null, so a later payResult still reaches this callback
        // although no request was sent.
        this.mPayCall = mPayCall;
        //微信支付
        if (payInfo != null) {
            //初始化微信支付应用ID
            WECHAT_APPID = payInfo.getAppid();
            msgApi = WXAPIFactory.createWXAPI(activity, WECHAT_APPID);

            request = new PayReq();
            request.appId = WECHAT_APPID;
            // 你的微信分配的商户号
            request.partnerId = payInfo.getPartnerid();
            // 微信返回的支付交易会话ID
            request.prepayId = payInfo.getPrepayid();
            // 商户根据财付通文档填写的数据和签名
            request.packageValue = "Sign=WXPay";
            // 随机字符串
            request.nonceStr = payInfo.getNoncestr();
            // 时间戳
            request.timeStamp = payInfo.getTimestamp();
            // 商家根据微信开放平台文档对数据做的签名
            request.sign = payInfo.getSign();

            request.extData = "app data";
            ToastUtil.showShortToast("正在打开微信");
            msgApi.sendReq(request);
        }
    }

    /**
     * 支付结果回调
     */
    public void payResult(BaseResp resp) {
        int errCode = resp.errCode;
        // Only codes 0, -2 and -1 get a toast; any other code shows nothing but is still passed on
        // to the callback below.
        if (errCode == 0) {
            showToast("支付成功");
        } else if (errCode == -2) {
            showToast("支付取消");
        } else if (errCode == -1) {
            showToast("支付失败");
        }
        if (mPayCall != null) {
            mPayCall.payResult(errCode);
        }
    }

    /**
     * 支付回调
     */
    public interface PayCall {
        /**
         * 回调支付信息
         *
         * @param errCode 错误信息
         */
        void payResult(int errCode);
    }


}
