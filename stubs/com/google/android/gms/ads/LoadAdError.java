/* Stand-in for the Google Mobile Ads SDK, an ad service not served here: the stand-in fills every request, so none is made. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
