// Stand-in for the Mobgi ads SDK's banner, which no registry serves: loading succeeds for a
// non-empty blockId, showAd puts a placeholder into the container, and a click reports it.
package com.mobgi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobgiBannerAd {

    public interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    public interface AdInteractionListener {
        void onAdClicked(String blockId);

        void onAdDisplay(String blockId);

        void onAdClose(String blockId);

        void onAdError(String blockId, int code, String message);
    }

    private final String blockId;
    private boolean loaded;

    private MobgiBannerAd(String blockId) {
        this.blockId = blockId;
    }

    public static MobgiBannerAd create(Activity activity, String blockId) {
        return new MobgiBannerAd(blockId);
    }

    public void loadAd(final AdLoadListener listener) {
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                if (Placeholder.isEmpty(blockId)) {
                    listener.onAdLoadFailed(blockId, 1, "empty blockId");
                } else {
                    loaded = true;
                    listener.onAdLoaded(blockId);
                }
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd(ViewGroup container, final AdInteractionListener listener) {
        TextView view = Placeholder.show(container, Placeholder.BANNER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(blockId);
            }
        });
        Placeholder.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplay(blockId);
            }
        });
    }
}
