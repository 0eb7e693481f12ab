/*
 * Fetches the medicine reminder clocks of one device from /medicine/clock/query. The device uid is
 * the only form field, placed in a map that is new on each call. request posts it through
 * HttpUtil.postForm and the callback receives the reply.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetMedicineClockReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/medicine/clock/query";
    }
    private String deviceUid;

    public GetMedicineClockReq(String serverAddress, String deviceUid) {
        super(serverAddress);
        this.deviceUid = deviceUid;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        Map<String,Object> map = new HashMap<>();
        map.put("deviceUid",deviceUid);
        return map;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postForm(getAPI(),getFormBody(),getHeaders(),cb);
    }
}
