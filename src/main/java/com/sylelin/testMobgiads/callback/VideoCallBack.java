package com.sylelin.testMobgiads.callback;

/**
 * Told by VideoAd when a rewarded video ends: info is the block id, success the reward flag.
 */
public interface VideoCallBack {
    void onComplete(String info, boolean success);
}
