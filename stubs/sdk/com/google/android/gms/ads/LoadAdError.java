// Stands in for Google Mobile Ads (the served 19.0.1 lacks this newer rewarded-ad API).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
