package com.sylelin.testMobgiads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    @Test
    public void eachCloseSchedulesTheNextUpToInteractionPopNum() throws Exception {
        MainActivity activity = Host.launchAllowed("splashRunNum", 2, "bannerPopNum", 0, "vidioPopNum", 0,
                "interactionStartTime", 0, "interactionInterval", 1000, "interactionPopNum", 2);
        View decor = activity.getWindow().getDecorView();
        Host.run(2700);
        assertEquals(1, Host.ads(decor).size());

        Host.ads(decor).get(0).performClick();
        Host.run(1000);
        assertEquals(0, Host.ads(decor).size()); // the interval has not passed yet
        Host.run(3500); // the next ad loads 3 s after the close, and the cycle waits for it
        assertEquals(1, Host.ads(decor).size());

        Host.ads(decor).get(0).performClick(); // the third would pass interactionPopNum
        Host.run(3000);
        assertEquals(0, Host.ads(decor).size());
    }
}
