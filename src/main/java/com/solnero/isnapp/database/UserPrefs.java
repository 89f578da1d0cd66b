/*
 * Stores two small pieces of user state in private SharedPreferences files: a first-use flag, and
 * a person's id, nickname and icon. Each save commits at once, and each read falls back to a
 * default when nothing was saved.
 */
package com.solnero.isnapp.database;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    public static void saveFirstUseFlag(Context context, Boolean flag) {
        SharedPreferences prefs = context.getSharedPreferences("user_first_use", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // putBoolean unboxes flag, so a null Boolean throws. commit writes synchronously, and its
        // result is ignored.
        editor.putBoolean("", flag);
        editor.commit();
    }
    
    public static void savePersonInfo(Context context, String userID, String nickName, String userIcon) {
        SharedPreferences prefs = context.getSharedPreferences("pref_person_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("userid", userID);
        editor.putString("userNickName", nickName);
        editor.putString("usericon", userIcon);
        editor.commit();
    }

    public static String[] getPersonInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pref_person_info", Context.MODE_PRIVATE);
        String userid = prefs.getString("userid", "");
        String userNickName = prefs.getString("userNickName", "");
        String userIcon = prefs.getString("usericon", "");
        // The order is id, nickname, icon; a value never saved comes back as an empty string.
        return new String[] {userid, userNickName, userIcon};  
    }
    
    public static Boolean getFirstUseFlag(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_first_use", Context.MODE_PRIVATE);
        // Returns false until saveFirstUseFlag has stored a value under the same file and key.
        return prefs.getBoolean("", false);
    }
}
