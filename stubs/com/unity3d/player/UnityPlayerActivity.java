// Stand-in for the Unity host's activity, which Unity's engine ships and no registry serves:
// a plain Activity, so that the project's code runs without the engine.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
