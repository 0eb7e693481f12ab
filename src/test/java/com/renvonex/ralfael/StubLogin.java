package com.renvonex.ralfael;

import com.videogo.openapi.EZOpenSDK;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.StubServer;

/** Test helper: an account signed in on the running stand-in server, as the login screens leave it. */
public final class StubLogin {

    private StubLogin() {
    }

    /** Posts JSON to the stand-in server with the signed-in token, if any, and returns the answer. */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (RalfaelApplication.getRalfaelToken() != null) {
            c.setRequestProperty("header_token", RalfaelApplication.getRalfaelToken());
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Registers the phone and signs in: sets the app's token and the video SDK's. */
    public static void logIn(String phone) throws Exception {
        post("/user/register/smscode/get", new JSONObject().put("phone", phone));
        post("/user/register", new JSONObject().put("phone", phone).put("password", "secret123")
                .put("registerCode", StubServer.smsCode(phone)).put("accountType", 0));
        JSONObject tokens = post("/user/login", new JSONObject().put("phone", phone).put("password", "secret123"))
                .getJSONObject("content").getJSONObject("tokens");
        RalfaelApplication.setRalfaelToken(tokens.getString("ralfael_access_token"));
        EZOpenSDK.getInstance().setAccessToken(tokens.getString("ezviz_access_token"));
    }
}
