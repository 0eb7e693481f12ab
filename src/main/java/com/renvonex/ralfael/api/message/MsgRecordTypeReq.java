/*
 * Pages through the user's messages of one type by POSTing type, page, page size and sort as JSON
 * to /message/user/get, with the base-class headers.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgRecordTypeReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/user/get";
    }

    private Integer type;
    private Integer curPage;
    private Integer pageSize;
    private Integer sort;
    private Date startTime;
    private Date endTime;

    public MsgRecordTypeReq(String serverAddress, Integer type, Integer curPage, Integer pageSize, Integer sort) {
        super(serverAddress);
        this.type = type;
        this.curPage = curPage;
        this.pageSize = pageSize;
        this.sort = sort;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Starts from a fresh object, so only these four keys are sent. In org.json a null Integer
        // value removes its key instead of sending null, so passing null for sort, for example,
        // leaves sort out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("curPage", curPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("sort", sort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
