/*
 * Updates the push "force" setting for this phone's push client at /user/update/pushForce. The
 * client id is read from the push SDK when the object is created. getJsonBody adds it, together
 * with force, to the base class JSON body, and request posts the result as JSON.
 */
package com.renvonex.ralfael.api.function;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeMessageHintReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/update/pushForce";
    }

    /**
     * This is read once, when the request object is created, so a later change to the client id is
     * not picked up by this instance.
     */
    private String clientid = PushManager.getInstance().getClientid(RalfaelApplication.getContext());
    private int force;

    public ChangeMessageHintReq(String serverAddress,int force) {
        super(serverAddress);
        this.force =force;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("clientid",clientid);
            jsonBody.put("force",force);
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
