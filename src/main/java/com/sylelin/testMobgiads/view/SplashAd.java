/*
 * Runs the launch-time splash ad and then starts the other ad types. initAd takes the window's
 * decor view and calls loadSplashAd one second later. When the run count is below the splash
 * threshold, loadSplashAd skips straight to showNext. Otherwise it adds a FrameLayout over the
 * decor view and creates a MobgiSplashAd in it. Click, dismissal and failure callbacks all post to
 * nextHandler, and showNext removes the overlay before starting the follow-up ads.
 */
package com.sylelin.testMobgiads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylelin.testMobgiads.MobaiadsManager;
import com.sylelin.testMobgiads.utils.GameUtil;
import com.mobgi.IMobgiAdsListener;
import com.mobgi.MobgiAds;
import com.mobgi.MobgiAdsError;
import com.mobgi.MobgiSplashAd;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Splash flow, run once per process because hasInit is never cleared. Whatever the outcome, it
 * ends in showNext, which starts the video, interstitial and banner ads.
 */
public class SplashAd {
    private static String TAG=MobaiadsManager.TAG+"--loadSplashAd----";
    private static MobgiSplashAd splashAd;
    private static UnityPlayerActivity mActivity;
    private static Context mContext;
    private static ViewGroup viewGroup;
    /**
     * Guards showNext, because a click and a later dismissal can both post to nextHandler for the
     * same splash.
     */
    private static Boolean hasShowNext = false;
    private static boolean hasInit=false;

    private static FrameLayout frameLayout;

    public static void initAd(UnityPlayerActivity activity, Context context){
        if(hasInit)return;
        hasInit=true;
        mActivity = activity;
        mContext = context;
        hasShowNext = false;
        // The decor view is the window's root, so the splash container covers the whole Unity
        // view, not just the content area.
        viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplashAd();
            }
        }, 1000);

    }


    private static void loadSplashAd(){
        // A low run count also goes through nextHandler, so the follow-up ads still start even
        // when no splash is shown.
        if( GameUtil.getRunNum()< GameUtil.getSplashRunNum()) {
            Log.d(TAG,"loadSplashAd: 要第N次才弹出"+GameUtil.getSplashRunNum()+"----"+GameUtil.getRunNum());
            nextHandler.sendEmptyMessage(1);
            return;
        }

        Log.d(TAG, "loadSplashAd: ");
        if (frameLayout == null) {
            frameLayout = new FrameLayout(mActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Added last and brought to the front so the splash draws above the existing Unity
            // view.
            viewGroup.addView(frameLayout);
            frameLayout.bringToFront();
        }
        // Only the listener reports the outcome: onAdsReady and onAdsPresent only log, and the
        // three ending events all lead to showNext.
        splashAd = new MobgiSplashAd(mActivity, frameLayout, GameUtil.getSplashId(), new IMobgiAdsListener() {
            @Override
            public void onAdsReady(String blockId) {
                Log.d(TAG, "onAdsReady: "+blockId);
            }

            @Override
            public void onAdsPresent(String blockId) {
                Log.d(TAG, "onAdsPresent: "+blockId);
            }

            @Override
            public void onAdsClick(String blockId) {
                Log.d(TAG, "onAdsClick: "+blockId);
                nextHandler.sendEmptyMessage(1);

            }

            @Override
            public void onAdsDismissed(String blockId, MobgiAds.FinishState finishState) {
                Log.d(TAG, "onAdsDismissed: "+blockId);
                nextHandler.sendEmptyMessage(1);

            }

            @Override
            public void onAdsFailure(String blockId, MobgiAdsError mobgiAdsError, String message) {
                Log.d(TAG, "onAdsFailure: "+blockId+", "+mobgiAdsError+", "+message);
                nextHandler.sendEmptyMessage(1);

            }

        });
    }
    private static Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };

    private static void showNext() {
        if(hasShowNext)return;

        hasShowNext = true;
        // frameLayout is null when the run-count check skipped the splash, so there is nothing to
        // remove.
        if(frameLayout!=null)
         viewGroup.removeView(frameLayout);
        // The interstitial and banner each get their own start delay from GameUtil here, not their
        // repeat intervals.
        MobaiadsManager.initVidioAd();
        MobaiadsManager.showInteraction(GameUtil.getInterStartTime());
        MobaiadsManager.showBannerAd(GameUtil.getBannerStartTime());
    }
}
