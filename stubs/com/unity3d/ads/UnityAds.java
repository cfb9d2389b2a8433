// Stand-in for Unity Ads (ad service, not rebuilt): no placement ever becomes ready, so the
// listener is never called and show() plays nothing.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.log.DeviceLog;

public class UnityAds {

    /** Only named in the listener's signatures; the stand-in never reports a result. */
    public enum FinishState {
    }

    /** Only named in the listener's signatures; the stand-in never reports an error. */
    public enum UnityAdsError {
    }

    /**
     * The listener is discarded, while real Unity Ads keeps it for its callbacks.
     */
    public static void setListener(IUnityAdsListener listener) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        DeviceLog.debug("initialize " + gameId + ": no ad service here");
    }

    public static void show(Activity activity, String placementId) {
        DeviceLog.debug("show " + placementId + ": no ad service here");
    }
}
