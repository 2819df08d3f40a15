/*
 * Loads and shows interstitial ads in a repeating cycle. initAd records the activity and does
 * nothing until the run count reaches the interstitial threshold. Otherwise, after delayTime ms,
 * it starts a Timer that polls readiness, and readyCheckHandler makes the isReady call. Once the
 * ad is ready, the timer is cancelled and showHandler shows it. Click, dismiss and error all post
 * to nextHandler, where showNext lets the first event through, clears hasInit and hands the
 * interval back to MobaiadsManager.showInteraction.
 */
package com.sylelin.testMobgiads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sylelin.testMobgiads.MobaiadsManager;
import com.sylelin.testMobgiads.utils.GameUtil;
import com.mobgi.MobgiInterstitialAd;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class InteractionAd {
    private static String TAG=MobaiadsManager.TAG+"--loadInteractionAd----";
    private static MobgiInterstitialAd interstitialAd;
    private static UnityPlayerActivity mActivity;
    private static Context mContext;
    private static Timer timer;
    private static Boolean hasShowNext = false;
    private static Boolean hasReady = false;
    /**
     * Cleared only in showNext; if initAd returns early on a low run count, or no ad ever becomes
     * ready, it stays set and later initAd calls do nothing.
     */
    private static boolean hasInit=false;


    public static void initAd(UnityPlayerActivity activity, Context context,int delayTime){
        if(hasInit)return;
        hasInit=true;
        mActivity = activity;
        mContext = context;
        if(GameUtil.getRunNum()<GameUtil.getInterRunNum()) {
            Log.d(TAG,"loadInterAd: 要第N次才弹出"+GameUtil.getInterRunNum()+"----"+GameUtil.getRunNum());
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInteractionAd(GameUtil.getInteractionId());
            }
        }, delayTime);

    }


    private static void loadInteractionAd(String codeId){
        hasShowNext = false;
        hasReady = false;
        // One MobgiInterstitialAd is reused across cycles; the ad is selected by the interaction
        // id when isReady and show are called.
        if (interstitialAd == null) {
            interstitialAd = new MobgiInterstitialAd(mActivity);
        }
        timer = new Timer();
        // TimerTask runs on the Timer's own thread. The first check is after 1000 ms, then every
        // 1000 ms, and the isReady check is moved to readyCheckHandler's thread.
        timer.schedule(  new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "check interstitialAd.isReady: ");
                // hasReady is cleared at the start of each cycle, so every cycle checks isReady.
                if(hasReady)
                    toShowAds();
                else readyCheckHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);

    }
    private static Handler readyCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on this Handler's looper thread. A not-ready result does nothing, so the timer
            // keeps polling until isReady returns true.
            if(interstitialAd.isReady(GameUtil.getInteractionId())){
                hasReady=true;
                toShowAds();
            }
        }
    };
    /**
     * Stops polling and defers the show to showHandler, so show runs on that Handler's looper
     * thread whether toShowAds was reached from the Timer thread or from readyCheckHandler.
     */
    private static void toShowAds() {
        Log.d(TAG, "interstitialAd: hasReady ");
        timer.cancel();
        timer=null;
        showHandler.sendEmptyMessage(1);
    }
    private static void cdInteraction(){
        hasReady = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hasReady = true;
            }
        }, 5000);
    }
    private static Handler showHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Click, dismiss and error all lead to postShowNext; the hasShowNext flag in showNext
            // keeps a click followed by a dismiss from starting two cycles.
            interstitialAd.show(mActivity, GameUtil.getInteractionId(),new MobgiInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked: ");
                    postShowNext();
                }

                @Override
                public void onAdDisplayed() {
                    Log.d(TAG, "onAdDisplayed: ");
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed: ");
                    postShowNext();
                }

                @Override
                public void onAdError(int errorCode, String errorMsg) {
                    Log.d(TAG, "onAdError: "+errorCode+", "+errorMsg);
                    postShowNext();
                }
            });
        }
    };
    private static void postShowNext(){
        nextHandler.sendEmptyMessage(1);
    }
    private static Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showNext();
        }
    };

    private static void showNext() {
        if(hasShowNext)return;
        // The cycle ends only while hasReady is true; loadInteractionAd clears it, and
        // readyCheckHandler sets it before the show.
        if(!hasReady)return;
        hasShowNext=true;
        // Allows initAd to run again for the next cycle.
        hasInit = false;
        MobaiadsManager.showInteraction(GameUtil.getInterInterval());
    }
}
