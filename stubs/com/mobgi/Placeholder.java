// Part of the stand-in for the Mobgi ads SDK, which no registry serves: each shown ad is a plain
// placeholder, a solid colour with the word AD, and every callback is posted on the main looper.
package com.mobgi;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class Placeholder {
    static final int SPLASH = Color.rgb(25, 60, 140);
    static final int BANNER = Color.rgb(20, 110, 50);
    static final int INTERSTITIAL = Color.rgb(150, 60, 0);
    static final int VIDEO = Color.rgb(90, 30, 120);

    /** How long a splash or a video runs before it ends by itself. */
    static final long SHOW_MILLIS = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Shows a placeholder over the whole of container. */
    static TextView show(ViewGroup container, int color) {
        TextView view = new TextView(container.getContext());
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static void post(Runnable callback) {
        MAIN.post(callback);
    }

    static void postDelayed(Runnable callback, long delayMillis) {
        MAIN.postDelayed(callback, delayMillis);
    }

    static void remove(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static boolean isEmpty(String blockId) {
        return blockId == null || blockId.isEmpty();
    }
}
