/*
 * Keeps a rewarded video loaded and shows it when asked. initAd runs once, and loadVideoAd creates
 * the single MobgiVideoAd with its listener. After 3 seconds it starts a Timer that polls
 * readiness through readyCheckHandler until isReady is true. showVidioAd stores the callback and
 * posts to showHandler, which marks an ad as showing and shows it. Dismissal clears that mark,
 * restarts loading and reports the reward to the callback.
 */
package com.sylelin.testMobgiads.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylelin.testMobgiads.MobaiadsManager;
import com.sylelin.testMobgiads.callback.VideoCallBack;
import com.sylelin.testMobgiads.utils.GameUtil;
import com.mobgi.MobgiVideoAd;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Rewarded video. It loads, polls readiness, and shows only when showVidioAd is called; each
 * dismissed ad is used up, so readiness is polled again.
 * hasShowAd blocks new loads and shows while one is running.
 */
public class VideoAd {
    private static String TAG=MobaiadsManager.TAG+"--loadVideoAd----";
    private static MobgiVideoAd videoAd;
    private static UnityPlayerActivity mActivity;
    private static Timer timer;

    /**
     * Public and also read through getHasReady; set by readyCheckHandler and cleared only when an
     * ad is dismissed.
     */
    public static Boolean hasReady = false;
    public static Boolean hasShowAd = false;
    private static VideoCallBack mCallBack;
    private static boolean hasInit=false;

    public static void initAd(UnityPlayerActivity activity){
        if(hasInit)return;
        hasInit=true;
        mActivity = activity;

        loadVideoAd();
    }
    private static void loadVideoAd(){
        if(!checkHasVidioAd()){
            return;
        }


        if (videoAd == null) {
            // The listener is created once; later loadVideoAd calls reuse videoAd and only restart
            // polling.
            videoAd = new MobgiVideoAd(mActivity, new MobgiVideoAd.AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    Log.d(TAG, "onAdLoadFailed ");
                    // Load failures and errors stop polling and clear hasShowAd but do not call
                    // loadVideoAd, so polling does not restart from here.
                    clearTimer();
                }

                @Override
                public void onAdDisplayed(String blockId) {
                    Log.d(TAG, "onAdDisplayed ");
                }

                @Override
                public void onAdClicked(String blockId) {
                    Log.d(TAG, "onAdClicked ");
                }

                @Override
                public void onAdDismissed(String blockId, boolean reward) {
                    Log.d(TAG, "onAdDismissed ");
                    // clearTimer must run before loadVideoAd, because it clears hasShowAd; with
                    // hasShowAd still true, checkHasVidioAd would reject the reload.
                    clearTimer();
                    hasReady = false;
                    loadVideoAd();
                    // mCallBack is the callback from the latest showVidioAd call, and it is
                    // reported after the reload has been scheduled.
                    mCallBack.onComplete(blockId, reward);
                }

                @Override
                public void onAdError(String blockId, int code, String message) {
                    Log.d(TAG, "onAdError ");
                    clearTimer();
                }
            });
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkShowVidioAd();
            }
        }, 3000);

    }

    private static Boolean checkHasVidioAd() {
        // Returns false when the video id is empty or the text "null", the limit is below 1, or an
        // ad is showing; with a limit of 0 nothing is ever loaded or shown.
        if("".equals(GameUtil.getVideoId()) ||"null".equals(GameUtil.getVideoId()) ||GameUtil.getVidioLimitNum()<1||hasShowAd){
            return false;
        }
        return true;
    }

    private static void checkShowVidioAd() {
        if(!checkHasVidioAd()){
            return;
        }
        timer = new Timer();
        // The first check comes after 1000 ms and then every 2000 ms; with the 3000 ms delay in
        // loadVideoAd, the first check lands about 4 seconds after loadVideoAd.
        timer.schedule(  new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "check vidioAd.isReady: ");
                if(hasReady)
                    toShowAds();
                else readyCheckHandler.sendEmptyMessage(1);
            }
        }, 1000, 2000);

    }
    public static boolean getHasReady(){
        return hasReady;
    }
    private static Handler readyCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // isReady runs on this Handler's looper thread; a not-ready result leaves the timer
            // running for the next tick.
            if(videoAd.isReady(GameUtil.getVideoId())){
                hasReady=true;
                toShowAds();
            }
        }
    };

    private static void toShowAds() {
        Log.d(TAG, "vidioAd: hasReady ");
        // Only stops polling; the ad is shown only when showVidioAd is called.
        cancelTimer();
    }
    private static void cancelTimer(){
        if(timer!=null) {
            timer.cancel();
            timer = null;
        }
    }
    private static void clearTimer(){
        cancelTimer();
        hasShowAd=false;
    }

    private static Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hasShowAd = true;
            videoAd.show(mActivity, GameUtil.getVideoId());
        }
    };
    /**
     * Does not check hasReady, so callers can use getHasReady first. Calls made while an ad is
     * showing, or without a valid id or limit, are ignored and the callback is not stored.
     */
    public static void showVidioAd(VideoCallBack callBack){
        if(!checkHasVidioAd()){
            return;
        }
        mCallBack = callBack;
        showHandler.sendEmptyMessage(1);
    }
}
