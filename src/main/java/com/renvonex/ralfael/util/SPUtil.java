/*
 * Wraps SharedPreferences in two ways. Each instance binds one named private file and keeps a
 * single editor created at construction; it writes typed values through save and reads raw objects
 * back. The static helpers always use the "ralfael" file and return a fixed default per type.
 * Instance reads go through getAll, so a missing key yields null rather than a default.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    /**
     * Each non-null value is written with the matching typed setter, and any other type as its
     * String.valueOf text, so a Double 1.5 comes back as the String "1.5"; commit writes
     * synchronously and returns whether it succeeded.
     */
    public boolean save(Map<String, Object> data) {
        Set<String> keys = data.keySet();
        for (String key : keys) {
            Object info = data.get(key);
            if (info == null) {
                // null values are skipped
            } else if (info instanceof Boolean) {
                edit.putBoolean(key, (Boolean) info);
            } else if (info instanceof Float) {
                edit.putFloat(key, (Float) info);
            } else if (info instanceof Integer) {
                edit.putInt(key, (Integer) info);
            } else if (info instanceof Long) {
                edit.putLong(key, (Long) info);
            } else {
                edit.putString(key, String.valueOf(info));
            }
        }
        return edit.commit();
    }

    /**
     * Every requested key appears in the result, mapped to null when it is absent from the file.
     */
    public Map<String, Object> getInfos(List<String> keys) {
        Map<String, Object> data = new HashMap<>();
        for (String key : keys) {
            data.put(key, sp.getAll().get(key));
        }
        return data;
    }
    public Object getValue(String key){
        return sp.getAll().get(key);
    }

    public Object getInfo(String key) {
        return sp.getAll().get(key);
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences("ralfael", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreference(context).getBoolean(key, false);
    }
    public static String getString(Context context, String key) {
        return getSharedPreference(context).getString(key, null);
    }
    public static int getInt(Context context, String key) {
        return getSharedPreference(context).getInt(key, 0);
    }

    /**
     * Only String, Integer and Boolean values are stored; any other value, or null, leaves the
     * file unchanged, though commit still runs.
     */
    public static void put(Context context, String key, Object value){
        SharedPreferences.Editor edit = getSharedPreference(context).edit();
        if (value instanceof  String){
            edit.putString(key, (String) value);
        }else if (value instanceof  Integer){
            edit.putInt(key, (Integer) value);
        }else if (value instanceof  Boolean){
            edit.putBoolean(key, (Boolean) value);
        }
        edit.commit();
    }
}
