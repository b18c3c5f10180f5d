// Stand-in for the Google Mobile Ads SDK's AdListener (not served here): onAdClosed() reports the ad closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
