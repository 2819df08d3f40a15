/*
 * Checks that each condition on MobaiadsManager.showVideoAd can stop a rewarded video on its own:
 * readiness, the hour window, the probability, the pop limit, and a video already showing. The
 * second test checks TimeUtil's hour window directly, including windows that wrap past midnight.
 */
package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylelin.testMobgiads.utils.GameUtil;
import com.sylelin.testMobgiads.utils.TimeUtil;
import com.sylelin.testMobgiads.view.VideoAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoGatesTest {

    /**
     * Reads VideoAd.hasShowAd once 100 ms of posted callbacks have run.
     */
    private static boolean showStarts(String adId) throws InterruptedException {
        MobaiadsManager.showVideoAd(adId, GameUtil.TYPE_VIDEO);
        Host.run(100);
        return VideoAd.hasShowAd;
    }

    @Test
    public void eachGateStopsAShow() throws Exception {
        Host.launchAllowed("splashRunNum", 2, "interactionPopNum", 0, "bannerPopNum", 0,
                "vidioProb", -1, "vidioPopNum", 2);
        JSONObject config = GameUtil.getJsonObject();
        assertFalse(showStarts("early")); // not ready yet
        // The same 6.5 s wait that VideoTest uses before the video is ready.
        Host.run(6500);

        int now = TimeUtil.getNowHour();
        // A window that starts an hour from now leaves out the current hour.
        config.put("vidioStartHour", now + 1).put("vidioEndHour", now + 2);
        assertFalse(showStarts("outside hours"));
        // 0 to 24 covers every hour.
        config.put("vidioStartHour", 0).put("vidioEndHour", 24);

        assertTrue(showStarts("first")); // vidioProb counts only after the first video
        MobaiadsManager.showVideoAd("second", GameUtil.TYPE_VIDEO); // one is showing: this call changes nothing
        // 3500 ms outlasts the stub video's 3000 ms, so its dismiss with the reward has already
        // run.
        Host.run(3500);
        // The reward name is empty and the amount 0 because setNowReward is never called here. The
        // first Unity message belongs to first, so second sent nothing.
        assertEquals("MoPubManager.EmitRewardedVideoReceivedRewardEvent [\"first\",\"\",0]",
                ShadowLog.getLogsForTag("Unity").get(0).msg);

        assertFalse(showStarts("unlucky")); // vidioProb -1: no draw passes
        // vidioProb 100 takes the draw out of play, and with one video already shown a vidioPopNum
        // of 1 is reached.
        config.put("vidioProb", 100).put("vidioPopNum", 1);
        assertFalse(showStarts("over the limit"));
    }

    @Test
    public void hourWindowHoldsWithinADayAndAcrossMidnight() throws Exception {
        Host.launchAllowed();
        JSONObject config = GameUtil.getJsonObject();
        int now = TimeUtil.getNowHour();

        // The current hour is the start, so it lies inside the window.
        config.put("vidioStartHour", now).put("vidioEndHour", now + 1);
        assertTrue(TimeUtil.canShowVidioAd());
        config.put("vidioStartHour", now + 1).put("vidioEndHour", now + 2);
        assertFalse(TimeUtil.canShowVidioAd());
        // start after end: the window wraps past midnight
        config.put("vidioStartHour", now + 1).put("vidioEndHour", now);
        // The window wraps but ends at now, so the current hour is left out.
        assertFalse(TimeUtil.canShowVidioAd());
        config.put("vidioStartHour", now + 2).put("vidioEndHour", now + 1);
        // Wrapping from now+2 round to now+1 covers the current hour.
        assertTrue(TimeUtil.canShowVidioAd());
    }
}
