// Stand-in for Google Mobile Ads: an ad request. It carries nothing, as the stand-in never fills.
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
