// Stand-in for the Mobgi ads SDK's interstitial, which no registry serves: ready for a non-empty
// blockId; show covers the activity with a placeholder, and a click removes it and dismisses it.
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

    public MobgiInterstitialAd(Activity activity) {
    }

    public boolean isReady(String blockId) {
        return !Placeholder.isEmpty(blockId);
    }

    public void show(Activity activity, String blockId, final AdInteractionListener listener) {
        final TextView view = Placeholder.show((ViewGroup) activity.getWindow().getDecorView(), Placeholder.INTERSTITIAL);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.remove(view);
                listener.onAdDismissed();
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
