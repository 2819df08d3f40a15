/*
 * Shows a rewarded video and then an interstitial-type video, and checks the two messages that
 * reach Unity. It reads them from the log that the stub UnityPlayer writes under the tag "Unity".
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sylelin.testMobgiads.utils.GameUtil;
import com.sylelin.testMobgiads.view.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void theVideoEndSendsTheRewardToUnity() throws Exception {
        // vidioProb 100 keeps the probability draw from stopping the second show.
        Host.launchAllowed("splashRunNum", 2, "interactionPopNum", 0, "bannerPopNum", 0, "vidioProb", 100);
        Host.run(6500);

        MobaiadsManager.setNowReward("coins", 50);
        MobaiadsManager.showVideoAd("reward1", GameUtil.TYPE_VIDEO);
        Host.run(3500);
        assertFalse(VideoAd.getHasReady()); // the shown ad is used up until readiness is polled again
        // 5 s for readiness to be polled again before the second show.
        Host.run(5000);
        MobaiadsManager.showVideoAd("inter1", GameUtil.TYPE_INTER);
        Host.run(3500);

        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        assertEquals(2, unity.size());
        assertEquals("MoPubManager.EmitRewardedVideoReceivedRewardEvent [\"reward1\",\"coins\",50]", unity.get(0).msg);
        // The second message still carries coins and 50, so the reward set once is reused.
        // TYPE_INTER yields the dismissed event instead of the reward event.
        assertEquals("MoPubManager.EmitInterstitialDismissedEvent [\"inter1\",\"coins\",50]", unity.get(1).msg);
    }
}
