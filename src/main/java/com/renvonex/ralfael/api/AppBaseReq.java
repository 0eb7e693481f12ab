/*
 * Abstract base for the app's server requests. Each subclass supplies its endpoint URL through
 * getAPI(), optionally builds a JSON or form body, and implements request(callBack) to pass these
 * to HttpUtil. The base stores the token given at construction and wraps it in the header map from
 * getHeaders(). request(Context, callBack) adds a network check before it delegates to the
 * subclass's request.
 */
package com.renvonex.ralfael.api;

import android.content.Context;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AppBaseReq {
    /**
     * Parameter-name keys shared with subclasses; of these, the requests shown here read only
     * DEVICESERIAL and HEADER_TOKEN.
     */
    public static final String APPID        = "appID";
    public static final String APPNAME      = "appName";
    public static final String CLIENTTYPE   = "clientType";
    public static final String OSVERSION    = "osVersion";
    public static final String VERSION      = "version";
    public static final String SDKVERSION   = "sdkVersion";
    public static final String PAGESTART    = "pageStart";
    public static final String PAGESIZE     = "pageSize";
    public static final String ACCESSTOKEN  = "accessToken";
    public static final String APPKEY       = "appKey";
    public static final String DEVICESERIAL = "deviceSerial";
    public static final String VALIDATECODE = "validateCodel";
    public static final String FEATURECODE  = "featureCode";
    public static final String NETTYPE      = "netType";
    public static final String HEADER_TOKEN = "header_token";

    /**
     * Stays null when the no-argument constructor is used.
     */
    protected String header_token = null;

    public AppBaseReq() {

    }

    public AppBaseReq(String hearder_token){
        this.header_token = hearder_token;
    }


    /**
     * Returns a new empty object on each call, so a subclass can fill the result of
     * super.getJsonBody() without touching any other request's body.
     */
    protected JSONObject getJsonBody() {
        return new JSONObject();
    }

    protected Map<String,Object> getFormBody() {
        return new HashMap<>();
    }

    protected abstract String getAPI();

    /**
     * The HEADER_TOKEN key is always added, even when header_token is null, in which case the map
     * holds that key with a null value.
     */
    protected Map<String,Object> getHeaders(){
        Map<String,Object> headers = new HashMap<>();
        headers.put(HEADER_TOKEN, header_token);
        return headers;
    }

    public static String getServerAddress() {
        return APIConfig.getServerAddress();
    }

    public static String getStoreServerAddress() {
        return APIConfig.getStoreServerAddress();
    }

    public abstract void request(HttpUtil.HttpCallBack callBack);

    /**
     * When no network is available, this shows the local_network_exception toast and returns false
     * without sending anything. A true result only means the request was handed to
     * request(callBack), not that the server call succeeded.
     */
    public boolean request(Context context, HttpUtil.HttpCallBack callBack) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context,
                    context.getResources().getString(R.string.local_network_exception));
            return false;
        } else {
            request(callBack);
            return true;
        }
    }
}
