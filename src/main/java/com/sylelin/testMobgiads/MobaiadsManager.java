/*
 * Bridges a Unity activity to the Mobgi ad SDK: initManager checks runtime permissions, and once
 * they are granted initSdk loads the asset config through GameUtil, starts the SDK and schedules a
 * splash ad. Unity-side calls then request interstitial, banner and rewarded video ads, each gated
 * by per-process counters and by limits read from the config. Video completion is reported back to
 * Unity with UnitySendMessage, carrying the ad id and the reward set through setNowReward. All
 * state is static, so initManager must run before any other call.
 */
package com.sylelin.testMobgiads;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.sylelin.testMobgiads.callback.VideoCallBack;
import com.sylelin.testMobgiads.utils.GameUtil;
import com.sylelin.testMobgiads.utils.TimeUtil;
import com.sylelin.testMobgiads.view.BannerAd;
import com.sylelin.testMobgiads.view.InteractionAd;
import com.sylelin.testMobgiads.view.SplashAd;
import com.sylelin.testMobgiads.view.VideoAd;
import com.mobgi.MobgiAds;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MobaiadsManager {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this class's own permission
     * request.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Permissions found missing by checkAndRequestPermissions; the list is never cleared, so a
     * repeated check appends again and may hold duplicates.
     */
    private static List<String> mNeedRequestPMSList = new ArrayList<>();
    private static Context mContext;
    private static UnityPlayerActivity mActivity;

    public static String TAG = "MxAdManager----";

    /**
     * Per-process show counters compared against config limits; nothing persists them, so they
     * start at 0 on every launch.
     */
    private static int interactionTimes = 0;
    private static int bannerTimes = 0;
    private static int vidioTimes = 0;


    /**
     * Details of the current video, kept in static fields because the completion callback reads
     * them later; nowEvent selects the Unity event name.
     */
    private static String nowAdId = "";
    private static int nowAdType = 1;
    private static String nowEvent = "";

    /**
     * Milliseconds of the last video request; 0 means none yet, so canShowVidelByTime is true at
     * start.
     */
    private static long lastVidelTime = 0;


    /**
     * Reward payload sent with the completion message; the callback reads it when the video ends,
     * so setNowReward must be called before then.
     */
    private static String rewardLabel = "";
    private static int rewardNum = 0;

    public static void initManager(UnityPlayerActivity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        // Without SDK support nothing further happens: no permission request, no config load and
        // no splash.
        if (MobgiAds.isSupported()) {
            checkAndRequestPermissions();
        }
    }

    private static void initSdk() {
        // The config must be loaded before MobgiAds.init because the app id passed to it comes
        // from that config.
        GameUtil.initConfig(mActivity);
        MobgiAds.init(mActivity, GameUtil.getAppId(), new MobgiAds.InitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: ");
                // The splash is scheduled only after SDK init succeeds; on error nothing more is
                // shown.
                startSplashAd(200);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "onError: ");
            }
        });
    }


    //开屏
    public static void startSplashAd(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + GameUtil.channelId + "-----time---" + System.currentTimeMillis());
                // channelId stays "unknown" unless initConfig parsed the config, so the splash is
                // skipped when no config was read.
                if (!"unknown".equals(GameUtil.channelId)) {
                    SplashAd.initAd(mActivity, mContext);
                }
            }
        }, time);
    }

    //插屏
    public static void showInteraction(int delay) {
        // The count grows only while no video is playing, and once it exceeds interactionPopNum
        // every later call returns; with a limit of 3, calls one to three show an ad and the
        // fourth stops. Calls made during a video do not count but still show if the limit has not
        // yet been passed.
        if (!VideoAd.hasShowAd) {
            interactionTimes++;
        }
        if (interactionTimes > GameUtil.getInterLimitNum()) {
            return;
        }
        Log.d(TAG, "showInteraction: " + delay + "后继续显示插屏，次数" + interactionTimes);
        InteractionAd.initAd(mActivity, mContext, delay);
    }


    //横幅
    public static void showBannerAd(int delay) {
        // Counts the same way as showInteraction, but against bannerPopNum.
        if (!VideoAd.hasShowAd) {
            bannerTimes++;
        }
        if (bannerTimes > GameUtil.getBannerLimitNum()) {
            return;
        }

        Log.d(TAG, "showBannerAd: " + delay + "后继续显示banner，次数" + bannerTimes);
        BannerAd.initAd(mActivity, mContext, delay);
    }

    //激励视频
    public static void initVidioAd() {
        VideoAd.initAd(mActivity);
    }

    public static void showVideoAd(final String adId, final int adType) {
        if (VideoAd.hasShowAd) return; // 当前已经在显示视频了
        if (!VideoAd.hasReady) {
            Log.d(TAG, "showVideoAd: VideoAd.hasReady == false");
            return;
        }
        // runNum counts launches, so with vidioRunNum 3 videos can appear only from the third
        // launch on.
        if (GameUtil.getRunNum() < GameUtil.getVidioRunNum()) {
            Log.d(TAG, "showVideoAd: 要第N次才弹出" + GameUtil.getVidioRunNum() + "----" + GameUtil.getRunNum());
            return;
        }
        if (!TimeUtil.canShowVidioAd()) {
            Log.d(TAG, "showVideoAd: 时间不对");
            return;
        }
        // The first video of the process skips the chance test; later ones pass only when r, from
        // 0 to 99, is at most vidioProb, so vidioProb 30 passes about 31 times in 100.
        if (vidioTimes > 0) {
            int vidioProb = GameUtil.getJsonObject().optInt("vidioProb");
            int r = (int) (Math.random() * 100);
            Log.d(TAG, "showVideoAd: 机率---" + vidioProb + "--------" + r);
            if (r > vidioProb) return;
        }

        // Incremented before the limit test, so with vidioPopNum 2 the third eligible call raises
        // it to 3 and returns.
        vidioTimes++;
        if (vidioTimes > GameUtil.getVidioLimitNum()) {
            Log.d(TAG, "showVideoAd: 超过次数");
            return;
        }

        Log.d(TAG, "showVidioAd: ，次数" + vidioTimes);
        Log.d(TAG, "showVideoAd: adId-------" + adId);

        nowAdId = adId;
        nowAdType = adType;
        // An adType equal to GameUtil.TYPE_VIDEO (1) reports a reward; any other value reports an
        // interstitial dismissal.
        if (nowAdType == GameUtil.TYPE_VIDEO) {
            nowEvent = "RewardedVideoReceivedReward";
        } else {
            nowEvent = "InterstitialDismissed";
        }
        setShowVideoTime();
        VideoAd.showVidioAd(new VideoCallBack() {
            @Override
            public void onComplete(String info, boolean success) {
                //调用Mopub的done方法
                JsonArray ja = new JsonArray();
                // The payload is a JSON array of ad id, reward label and reward count, in that
                // order.
                ja.add(nowAdId);
                ja.add(rewardLabel);
                ja.add(rewardNum);
                String jas = ja.toString();
                Log.d(TAG, "finish,onComplete: " + jas);
                // Sent to the Unity object MoPubManager as EmitRewardedVideoReceivedRewardEvent or
                // EmitInterstitialDismissedEvent, whatever values info and success hold.
                UnityPlayer.UnitySendMessage("MoPubManager", "Emit" + nowEvent + "Event", jas);
            }
        });
    }

    public static void setShowVideoTime() {
        lastVidelTime = System.currentTimeMillis();
    }

    public static boolean canShowVidelByTime() {
        // True once more than 60,000 ms have passed since setShowVideoTime.
        return System.currentTimeMillis() - lastVidelTime > 1000 * 60;
    }


    private static void checkAndRequestPermissions() {
        Log.d(TAG, "checkAndRequestPermissions: 1");
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { // 没有READ_PHONE_STATE权限，申请
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { // 没有WRITE_EXTERNAL_STORAGE权限，申请
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) { // 没有ACCESS_WIFI_STATE权限，申请
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        Log.d(TAG, "checkAndRequestPermissions: 2" + mNeedRequestPMSList.size());
        // When nothing is missing, SDK init runs at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            //初始化
            initSdk();
        } else {
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(mActivity, temp, REQUEST_PERMISSIONS_CODE);
        }
    }


    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state and storage are required here, so ACCESS_WIFI_STATE may be denied
            // and init still runs.
            if (hasNecessaryPMSGranted()) {
                //初始化
                initSdk();
            } else {
                Toast.makeText(mActivity, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                //引导用户至设置页手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's system settings page and finishes the activity, so the user
                // must grant the permissions and relaunch.
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
                mActivity.finish();
            }
        }
    }

    private static boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    public static void onAppExit() {
        MobgiAds.onAppExit();
    }

    public static void setNowReward(String label, final int num) {
        Log.d(TAG, "setNowReward: " + label + "----" + num);
        rewardLabel = label;
        rewardNum = num;
    }
}
