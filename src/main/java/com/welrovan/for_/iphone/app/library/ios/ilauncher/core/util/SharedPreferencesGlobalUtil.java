/*
 * Keeps string values in the private preferences file "basesystem_sys", stored as Base64 of their
 * UTF-8 bytes and decoded when read.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class SharedPreferencesGlobalUtil {
    private static String encode(String s) throws Exception {
        return Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
    }

    private static String decode(String s) throws Exception {
        byte[] bytes = Base64.decode(s, Base64.DEFAULT);
        return new String(bytes, "UTF-8");
    }

    /**
     * Returns null when the key is absent or its stored text fails to decode.
     */
    public static String getValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("basesystem_sys", Context.MODE_PRIVATE);
        String value = preferences.getString(key,null);
        if(value!=null){
            try{
                value=decode(value);
            }catch(Exception e){e.printStackTrace(); value=null;}
        }
        return value;
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("basesystem_sys", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // A null value, or one that fails to encode, removes the key instead of storing it.
        if(value!=null){
            try{
                editor.putString(key, encode(value));
            }catch(Exception e){
                editor.remove(key);
            }
        }else{
            editor.remove(key);
        }
        // commit writes synchronously, so the change is stored when this returns.
        editor.commit();
    }
}
