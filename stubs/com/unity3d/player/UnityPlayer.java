// Stand-in for the Unity host's player, which no registry serves: UnitySendMessage logs the
// message under the tag "Unity", where the game's scripts would receive it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + " " + message);
    }
}
