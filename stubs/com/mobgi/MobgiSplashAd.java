// Stand-in for the Mobgi ads SDK's splash ad, which no registry serves: a placeholder fills the
// container at once, a click reports it, and after a few seconds it removes itself. An empty
// blockId fails.
package com.mobgi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobgiSplashAd {

    public MobgiSplashAd(Activity activity, ViewGroup container, final String blockId, final IMobgiAdsListener listener) {
        if (Placeholder.isEmpty(blockId)) {
            Placeholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdsFailure(blockId, MobgiAdsError.INVALID_BLOCK_ID, "empty blockId");
                }
            });
            return;
        }
        final TextView view = Placeholder.show(container, Placeholder.SPLASH);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdsClick(blockId);
            }
        });
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsReady(blockId);
                listener.onAdsPresent(blockId);
            }
        });
        Placeholder.postDelayed(new Runnable() {
            @Override
            public void run() {
                Placeholder.remove(view);
                listener.onAdsDismissed(blockId, MobgiAds.FinishState.COMPLETED);
            }
        }, Placeholder.SHOW_MILLIS);
    }
}
