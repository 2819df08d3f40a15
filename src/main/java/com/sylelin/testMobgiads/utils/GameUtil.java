/*
 * Loads mobgi_config.json from assets into a JSONObject and exposes its values through getters
 * built on optInt and optString, so a missing key yields 0 or an empty string. initConfig also
 * counts launches in SharedPreferences and starts Umeng analytics. Every config getter reads the
 * parsed object, so initConfig must have run first.
 */
package com.sylelin.testMobgiads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sylelin.testMobgiads.MobaiadsManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GameUtil {

    private static String TAG = MobaiadsManager.TAG;

    /**
     * Stays "unknown" until the config parses, then holds its appName value, which MobaiadsManager
     * checks before allowing the splash ad.
     */
    public static String channelId = "unknown";
    /**
     * Compared with the ad type passed to showVideoAd to choose the reward event.
     */
    public static int TYPE_VIDEO = 1;
    public static int TYPE_INTER = 2;

    private static JSONObject jsonObject;
    private static int runNum;

    public static String initConfig(UnityPlayerActivity mActivity) {
        Log.d(TAG, "loadConfig: ");
        try {
            InputStream inputStream = mActivity.getAssets().open("mobgi_config.json");
            if (inputStream != null) {
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // Lines are appended without separators until reader.ready() returns false, and
                // the joined text is then parsed; JSON does not need the line breaks.
                for (; ; ) {
                    if (!reader.ready()) {
                        reader.close();
                        String jsonString = builder.toString();
                        Log.d(TAG, "initConfig: " + jsonString);
                        jsonObject = new JSONObject(jsonString);
                        channelId = jsonObject.optString("appName");
                        break;
                    }
                    builder.append(reader.readLine());
                }
            }
        } catch (Exception ex) {
            // A read or parse failure is only printed; on a first load jsonObject stays null and
            // channelId keeps "unknown", yet run counting and Umeng init below still run.
            ex.printStackTrace();
        }
        if (jsonObject != null) {
            Log.d(TAG, "initConfig: now hour:---------" + TimeUtil.getNowHour());
            Log.d(TAG, "initConfig: umengId" + jsonObject.optString("umengId"));
        }
        // Each initConfig call counts as one launch.
        setRunNum(mActivity);
        UMConfigure.init(mActivity, getUMengId(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        return channelId;
    }

    public static JSONObject getJsonObject() {
        return jsonObject;
    }

    public static int getInterLimitNum() {
        return jsonObject.optInt("interactionPopNum");
    }

    public static int getInterInterval() {
        return jsonObject.optInt("interactionInterval");
    }

    public static int getInterStartTime() {
        return jsonObject.optInt("interactionStartTime");
    }

    public static int getInterRunNum() {
        return jsonObject.optInt("interactionRunNum");
    }

    public static int getSplashRunNum() {
        return jsonObject.optInt("splashRunNum");
    }

    public static int getBannerLimitNum() {
        return jsonObject.optInt("bannerPopNum");
    }

    public static int getBannerInterval() {
        return jsonObject.optInt("bannerInterval");
    }

    public static int getBannerStartTime() {
        return jsonObject.optInt("bannerStartTime");
    }

    public static int getBannerRunNum() {
        return jsonObject.optInt("bannerRunNum");
    }

    //app name
    public static String getName() {
        return jsonObject.optString("appName");
    }

    //app id
    public static String getAppId() {
        return jsonObject.optString("appId");
    }

    public static String getUMengId() {
        return jsonObject.optString("umengId");
    }

    public static String isShowTips() {
        return "h";
    }

    public static String getBannerId() {
        return jsonObject.optString("bannerId");
    }

    public static String getSplashId() {
        return jsonObject.optString("splashId");
    }

    public static String getInteractionId() {
        return jsonObject.optString("interactionId");
    }

    public static String getVideoId() {
        // Video keys use the spelling vidio, as in vidioId, vidioRunNum and vidioPopNum, and the
        // config file must match it.
        return jsonObject.optString("vidioId");
    }

    public static int getVidioRunNum() {
        return jsonObject.optInt("vidioRunNum");
    }
    public static int getVidioStartHour() {
        return jsonObject.optInt("vidioStartHour");
    }
    public static int getVidioEndHour() {
        return jsonObject.optInt("vidioEndHour");
    }

    public static int getVidioLimitNum() {
        return jsonObject.optInt("vidioPopNum");
    }

    public static int getRunNum() {
        return runNum;
    }

    private static void setRunNum(UnityPlayerActivity mActivity) {
        SharedPreferences sp = mActivity.getSharedPreferences("gameConf", Context.MODE_PRIVATE);
        // Reads the stored count, adds one and writes it back with commit, which saves
        // synchronously; the first launch stores 1.
        runNum = sp.getInt("runNum", 0);
        runNum++;
        sp.edit().putInt("runNum", runNum).commit();
    }
}
