/*
 * Posts a nickname change to the same update endpoint that ModifyHeadImageReq uses, with the token
 * in the headers. The body identifies the user by CurrentUser's uid and account type.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/update";
    }

    /**
     * The field is final, so an instance always sends the nickname it was built with.
     */
    private final String nickname;

    public ModifyNickNameReq(String joToken, String nickname) {
        super(joToken);
        this.nickname = nickname;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("userUid", CurrentUser.getInstance().getUserUid());
            body.put("accountType", CurrentUser.getInstance().getAccountType());
            // This body differs from the head-image update only by carrying nickName instead of
            // headImage.
            body.put("nickName", nickname);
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
