// Stand-in for the Mobgi ads SDK's interstitial, which no registry serves: ready for a non-empty
// blockId while loaded; show uses the loaded ad up and covers the activity with a placeholder, a
// click removes it and dismisses it, and the next ad loads a few seconds later. Showing while
// nothing is loaded is an error.
package com.mobgi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobgiInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdDismissed();

        void onAdError(int errorCode, String errorMsg);
    }

    private boolean loaded = true;

    public MobgiInterstitialAd(Activity activity) {
    }

    public boolean isReady(String blockId) {
        return loaded && !Placeholder.isEmpty(blockId);
    }

    public void show(Activity activity, String blockId, final AdInteractionListener listener) {
        if (!isReady(blockId)) {
            Placeholder.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(1, "no ad loaded");
                }
            });
            return;
        }
        loaded = false;
        final TextView view = Placeholder.show((ViewGroup) activity.getWindow().getDecorView(), Placeholder.INTERSTITIAL);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.remove(view);
                listener.onAdDismissed();
                Placeholder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaded = true;
                    }
                }, Placeholder.SHOW_MILLIS);
            }
        });
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed();
            }
        });
    }
}
