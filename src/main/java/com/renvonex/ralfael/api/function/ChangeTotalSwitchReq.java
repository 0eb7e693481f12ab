/*
 * Turns push notifications on or off for this phone's push client through /user/update/pushSwitch.
 * The constructor converts the boolean to 1 or 0. getJsonBody adds that value and the client id to
 * the base JSON body, and request posts the result as JSON.
 */
package com.renvonex.ralfael.api.function;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTotalSwitchReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/update/pushSwitch";
    }
    /**
     * The client id is captured from the push SDK at construction time and sent as "clientid".
     */
    private String clientid =  PushManager.getInstance().getClientid(RalfaelApplication.getContext());
    private int pushSwitch;

    public ChangeTotalSwitchReq(String serverAddress, boolean push) {
        super(serverAddress);
        // The server takes an integer flag here: true becomes 1 and false becomes 0.
        this.pushSwitch = push ? 1 : 0;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("clientid",clientid);
            jsonBody.put("pushSwitch",pushSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postJson(getAPI(),getJsonBody(),getHeaders(),cb);
    }
}
