/*
 * Decides whether the user counts as logged in from two tokens stored in the "token" preferences
 * file, and can open the login screen.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.content.Intent;

import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.LoginActivity;

import org.apache.commons.lang3.StringUtils;

public class LoginUtil {

    public static boolean isLogin () {
        Object ralfaelToken = new SPUtil(RalfaelApplication.getContext(),"token")
                .getValue("ralfael_access_token");
        Object ezvizToken = new SPUtil(RalfaelApplication.getContext(),"token")
                .getValue("ezviz_access_token");

        // Both stored tokens must be non-null and non-blank; on success the first token is also
        // copied into the application object, so isLogin has a side effect.
        if(ralfaelToken!=null && ezvizToken!=null && !StringUtils.isBlank(String.valueOf(ralfaelToken)) && !StringUtils.isBlank(String.valueOf(ezvizToken))){
            RalfaelApplication.setRalfaelToken(String.valueOf(ralfaelToken));
            return true;
        }else return false;
    }

    public static void goToLogin(Context context){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

}
