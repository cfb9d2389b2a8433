// Stand-in for Google Mobile Ads' AdListener (ad service, not rebuilt). No ad arrives here, so
// onAdLoaded is never called by the stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
