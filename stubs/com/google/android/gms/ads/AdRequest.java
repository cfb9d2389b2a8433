// Stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt): a request that no ad answers.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
