/*
 * Holds the app-wide singleton, the share SDK handles and small settings kept in the private
 * preference file pref_common_status. onCreate publishes the instance and sets up the image loader
 * before any screen can use it. Then, if no gid is stored yet, it fetches one on a background
 * thread. Every getter reads preferences afresh and every setter commits synchronously, so a value
 * is on disk when the setter returns.
 */
package com.solnero.isnapp.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.util.Logger;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * ISNAPP application: the gid, language and login state kept in preferences.
 */
public class IsnappApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null and getWxApi gets null before then.
     */
    private static IsnappApplication instance;

    public static IsnappApplication getInstance() {
        return instance;
    }

    private static final Tencent tencent = new Tencent();

    public static Tencent getTencent() {
        return tencent;
    }

    /**
     * Returns a new object on every call, unlike the single shared instance from getTencent.
     */
    public static QQShare getQqShare() {
        return new QQShare();
    }

    public static IWXAPI getWxApi() {
        return WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // An empty gid means none has been stored. A failed attempt stores nothing, so the login
        // is tried again on the next start.
        if ("".equals(getGid())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        // Sends the device's ANDROID_ID with the stored push channel id and parses
                        // the gid out of the reply.
                        String gid = ResponseParser.parseGid(ApiClient.loginDevice(deviceId, getToken()));
                        if (!"".equals(gid)) {
                            setGid(gid);
                        }
                    } catch (Exception e) {
                        Logger.logDebug("IsnappApplication", "login failed: " + e);
                    }
                }
            }).start();
        }
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences("pref_common_status", Context.MODE_PRIVATE);
    }

    public String getGid() {
        return getPrefs().getString("gid", "");
    }

    public void setGid(String gid) {
        getPrefs().edit().putString("gid", gid).commit();
    }

    /**
     * Defaults to 1 when nothing has been chosen; the about page derives its country id from this
     * value.
     */
    public int getLanguage() {
        return getPrefs().getInt("select_language_key", 1);
    }

    public void setLanguage(int language) {
        getPrefs().edit().putInt("select_language_key", language).commit();
    }

    public boolean isLoggedIn() {
        return getPrefs().getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        getPrefs().edit().putBoolean("logged_in", loggedIn).commit();
    }

    /**
     * The push channel id, "" when there is none.
     */
    public String getToken() {
        return getPrefs().getString("channel_id", "");
    }
}
