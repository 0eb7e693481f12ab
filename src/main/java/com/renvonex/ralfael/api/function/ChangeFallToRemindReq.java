/*
 * Sends a device's fall-detection flag and sensitivity to /device/updateSensitivity as a form
 * post. The three constructor arguments are stored unchanged. getFormBody puts them into a new
 * map, and request passes that map with the base headers to HttpUtil.postForm.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeFallToRemindReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/updateSensitivity";
    }
    private String deviceUid;
    private int fallDetect;
    private int sensitivity;

    public ChangeFallToRemindReq(String serverAddress, String deviceUid, int fallDetect, int sensitivity) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.fallDetect = fallDetect;
        this.sensitivity = sensitivity;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        // The values go in as boxed ints, so the fall flag is sent as the number passed in, such
        // as 0 or 1, not as a boolean.
        Map<String, Object> formBody = new HashMap<>();
        formBody.put("deviceUid",deviceUid);
        formBody.put("fallDetect",fallDetect);
        formBody.put("sensitivity",sensitivity);
        return formBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postForm(getAPI(),getFormBody(),getHeaders(),cb);
    }
}
