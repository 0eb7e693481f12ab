/*
 * Deletes one medicine reminder clock, identified by its uid, by form-posting that uid to
 * /medicine/clock/delete. getFormBody builds a one-entry map on each call, and request hands it
 * with the base headers to HttpUtil.postForm.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class DeleteMedicineClockReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/medicine/clock/delete";
    }
    private String medicineClockUid;

    public DeleteMedicineClockReq(String serverAddress, String medicineClockUid) {
        super(serverAddress);
        this.medicineClockUid = medicineClockUid;
    }
    @Override
    protected Map<String, Object> getFormBody() {
        Map<String,Object> map = new HashMap<>();
        map.put("medicineClockUid",medicineClockUid);
        return map;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postForm(getAPI(),getFormBody(),getHeaders(),cb);
    }
}
