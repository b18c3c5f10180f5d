package cah.photo.birdphotobackgroundchanger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests another interstitial on screen.interstitialAd whenever the ad is closed.
 */
class InterstitialReloadListener extends AdListener {
    final MyCreationScreen screen;


    InterstitialReloadListener(MyCreationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        screen.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
