package cah.photo.birdphotobackgroundchanger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests another interstitial on the splash screen whenever the ad is closed.
 */
class SplashAdListener extends AdListener {
    final SpalshScreen screen;

    SplashAdListener(SpalshScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        screen.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
