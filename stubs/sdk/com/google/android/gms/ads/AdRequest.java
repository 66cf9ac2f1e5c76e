// Stands in for Google Mobile Ads (the served 19.0.1 lacks this newer rewarded-ad API).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
