/*
 * Writes the logged-in user's account fields and the application's current access token to
 * preferences, off the calling thread. The token goes into the "token" file under the key that
 * LoginUtil.isLogin reads.
 */
package com.renvonex.ralfael.util;

import android.content.Context;

import com.renvonex.ralfael.RalfaelApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUserInfoThread extends Thread {

    private JSONObject user;
    private String account;
    private Context context;

    public SaveUserInfoThread(Context context, JSONObject user, String account){
        this.user = user;
        this.account = account;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        saveUserInfo(user);
    }

    private void saveUserInfo(JSONObject data) {
        try {
            Map<String, Object> saveUserData = new HashMap<>();
            Map<String, Object> saveTokenData = new HashMap<>();
            saveUserData.put("account", account);
            // The JSON reads happen before either save, so a missing or mistyped account_type or
            // accountid field throws and leaves both files unwritten.
            saveUserData.put("account_type", data.getInt("account_type"));
            saveUserData.put("accountid", data.getString("accountid"));
            // A null application token is skipped by SPUtil.save, which leaves any earlier stored
            // token in place.
            saveTokenData.put("ralfael_access_token", RalfaelApplication.getRalfaelToken());
            SPUtil spUtil=new SPUtil(context, "user");
            spUtil.save(saveUserData);
            SPUtil spTokenUtil = new SPUtil(context, "token");
            spTokenUtil.save(saveTokenData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
