package cah.photo.birdphotobackgroundchanger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests another interstitial on the splash screen whenever callback a fires.
 */
class SplashAdListener extends AdListener {
    final SpalshScreen screen;

    SplashAdListener(SpalshScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
        screen.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
