// Stand-in for the EZVIZ Open SDK's Base64 (com.videogo.util), which no registry here serves. It
// really encodes and decodes, handing on to the framework's android.util.Base64.
package com.videogo.util;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
