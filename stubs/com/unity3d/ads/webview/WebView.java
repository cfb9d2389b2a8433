// Stand-in for Unity Ads' WebView (ad service, not rebuilt): hands the debugging switch to Android's
// own WebView.
package com.unity3d.ads.webview;

public class WebView {

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
