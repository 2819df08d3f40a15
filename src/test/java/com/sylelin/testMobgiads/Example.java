package com.sylelin.testMobgiads;

import com.sylelin.testMobgiads.utils.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, run by hand (see README): Android launches the game, the user allows the
 * permissions, the ads run, then the calls that the Unity game makes.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        MainActivity activity = Host.launch();
        Host.allowRequested(activity);
        // splash, then the video preload, the first banner and the first interstitial
        Host.run(12000);

        MobaiadsManager.setNowReward("coins", 50);
        MobaiadsManager.showVideoAd("reward1", GameUtil.TYPE_VIDEO);
        Host.run(4000);
        System.out.println("canShowVidelByTime: " + MobaiadsManager.canShowVidelByTime());
        MobaiadsManager.onAppExit();
    }
}
