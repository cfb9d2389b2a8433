// Stand-in for Unity Ads' Utilities (ad service, not rebuilt): runs the task on the main thread.
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
