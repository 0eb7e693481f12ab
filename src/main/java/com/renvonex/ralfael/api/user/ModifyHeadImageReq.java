/*
 * Posts a JSON body to the user update endpoint, sending the caller's token in the headers. The
 * body holds the current user's uid and account type plus the new head image name.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyHeadImageReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/update";
    }

    private String headImageName;

    public ModifyHeadImageReq(String token, String headImageName) {
        super(token);
        this.headImageName = headImageName;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // The uid and account type come from CurrentUser, not from the constructor, so that
            // singleton must already hold the logged-in user.
            body.put("userUid", CurrentUser.getInstance().getUserUid());
            body.put("accountType", CurrentUser.getInstance().getAccountType());
            body.put("headImage", headImageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(),getJsonBody(),getHeaders(),callBack);
    }
}
