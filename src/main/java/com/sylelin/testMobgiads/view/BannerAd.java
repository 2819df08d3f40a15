/*
 * Shows one banner at a time at the bottom of the Unity activity and then chains to the next one.
 * initAd stores the activity and skips all work until the run count reaches the banner threshold.
 * Otherwise it waits delayTime ms, loads an ad, and shows a ready ad in a shared FrameLayout.
 * Every way an ad ends (load failure, not ready, click, close or error) goes through
 * deleteBannerAd to nextHandler. showNext then clears hasInit and the container and hands the
 * banner interval to MobaiadsManager.showBannerAd.
 */
package com.sylelin.testMobgiads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylelin.testMobgiads.MobaiadsManager;
import com.sylelin.testMobgiads.utils.GameUtil;
import com.mobgi.MobgiBannerAd;
import com.unity3d.player.UnityPlayerActivity;

public class BannerAd {
    private static String TAG=MobaiadsManager.TAG+"--loadBannerAd----";
    private static MobgiBannerAd bannerAd;
    private static UnityPlayerActivity mActivity;
    private static Context mContext;
    private static FrameLayout container;
    private static Boolean hasShowNext = false;
    /**
     * Set by the first initAd call and cleared only in showNext, so later initAd calls are ignored
     * until the current banner cycle ends; if the run count is too low it stays set and no banner
     * is ever loaded.
     */
    private static boolean hasInit=false;

    public static void initAd(UnityPlayerActivity activity, Context context,int delayTime){
        if(hasInit)return;
        hasInit=true;
        mActivity = activity;
        mContext = context;
        if(GameUtil.getRunNum()<GameUtil.getBannerRunNum()) {
            Log.d(TAG,"loadBannerAd: 要第N次才弹出"+GameUtil.getBannerRunNum()+"----"+GameUtil.getRunNum());
            return;
        }
        // A Handler built with no arguments binds to the calling thread's looper, so loadBannerAd
        // runs on the thread that called initAd, delayTime ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        }, delayTime);
    }

    private static void loadBannerAd() {
        hasShowNext = false;
        // The container is built and attached once and reused by every later banner; later cycles
        // only empty it.
        if (container==null){
            container = new FrameLayout(mActivity);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
            int height = dm.heightPixels;
            int width=dm.widthPixels;
            Log.d(TAG, "loadBannerAd: screen size--"+width+", "+height);
            // Width is capped at 1000 px and height is fixed at 170 px: on a 1080 px wide screen
            // the slot is 1000 x 170, and on a 720 px screen it is 720 x 170.
            layoutParams.width = width>1000?1000:width;
            layoutParams.height = 170;

            mActivity.addContentView(container, layoutParams);
            container.bringToFront();
        }

        Log.d(TAG, "loadBannerAd: ");
         // A new MobgiBannerAd is created for every cycle, and bannerAd always points at the
         // latest one, which showBannerAd reads.
         bannerAd = MobgiBannerAd.create(mActivity,GameUtil.getBannerId());
        bannerAd.loadAd(new MobgiBannerAd.AdLoadListener() {
            @Override
            public void onAdLoaded(String blockId) {
                Log.d(TAG, "onAdLoaded: "+blockId);
                showBannerAd();
            }

            @Override
            public void onAdLoadFailed(String blockId, int code, String message) {
                Log.d(TAG, "onAdLoadFailed: "+blockId+", "+code+", "+message);
                deleteBannerAd();
            }
        });
    }
    private static void showBannerAd() {
        Log.d(TAG, "showBannerAd: "+bannerAd.isReady());
        // An ad that reported loaded but is not ready is treated like a failure, so the chain
        // still moves on.
        if(bannerAd.isReady()){
            bannerAd.showAd(container, new MobgiBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(String blockId) {
                    Log.d(TAG, "onAdClicked: "+blockId);
                    deleteBannerAd();
                }
                @Override
                public void onAdDisplay(String blockId) {
                    Log.d(TAG, "onAdDisplay: "+blockId);
                }

                @Override
                public void onAdClose(String blockId) {
                    Log.d(TAG, "onAdClose: "+blockId);
                    deleteBannerAd();
                }

                @Override
                public void onAdError(String blockId, int code, String message) {
                    Log.d(TAG, "onAdError: "+blockId+", "+code+", "+message);
                    deleteBannerAd();
                }
            });
        }else deleteBannerAd();
    }
    /**
     * End-of-ad events go through this Handler, so showNext runs on its looper thread rather than
     * inside the SDK callback.
     */
    private static Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };

    private static void deleteBannerAd() {
        nextHandler.sendEmptyMessage(1);
    }

    private static void showNext() {
        // Click, close and error can each call deleteBannerAd for the same ad. This flag lets only
        // the first one schedule the next banner.
        if(hasShowNext)return;
        hasShowNext=true;
        // Clearing hasInit lets initAd run again for the next cycle.
        hasInit = false;
        // Removes the old banner view before the next one is shown in the same container.
        container.removeAllViews();
        MobaiadsManager.showBannerAd(GameUtil.getBannerInterval());
    }
}
