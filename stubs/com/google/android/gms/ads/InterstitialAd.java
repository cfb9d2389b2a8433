// Stand-in for Google Mobile Ads' InterstitialAd (ad service, not rebuilt): it is never loaded,
// so show() is never reached by the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "loadAd: no ad service here");
    }

    public boolean isLoaded() {
        // Fixed false here; the library's returns true after an ad loads.
        return false;
    }

    public void show() {
    }
}
