// Stand-in for Google Mobile Ads' banner AdView (ad service, not rebuilt): an empty view that layouts
// can hold. No ad arrives, so the view stays as the app's code leaves it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped; the real AdView calls it on ad events.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loadAd: no ad service here");
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
