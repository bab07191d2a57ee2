// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (what an ad load asks for).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
