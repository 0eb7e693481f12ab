/*
 * Posts a device uid and an integer scene id as a JSON body to /device/addScene, with the token
 * header from the base class.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class  ChangeDeviceSceneReq extends AppBaseReq {


    private String deviceUid;
    private int sceneId;


    public ChangeDeviceSceneReq(String header_token,String deviceUid,int sceneId) {
        super(header_token);
        this.deviceUid=deviceUid;
        this.sceneId=sceneId;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/addScene";
    }

    @Override
    protected JSONObject getJsonBody() {
        // sceneId goes in as a JSON number; for example, uid u1 and scene 3 give
        // {"deviceUid":"u1","sceneId":3}.
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            jsonBody.put("sceneId", sceneId);
        } catch (JSONException e) {
            // The exception is only printed, and whatever fields were added are still sent by
            // request().
            e.printStackTrace();
        }
        return jsonBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }

}
