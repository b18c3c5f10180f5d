/*
 * Ad listener for the echo mirror screen that starts loading a fresh interstitial each time the
 * current one is closed, so another can be shown later.
 */
package cah.photo.birdphotobackgroundchanger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class EchoMirrorAdListener extends AdListener {
    final EchoMirrorScreen screen;

    EchoMirrorAdListener(EchoMirrorScreen echoMirrorScreen) {
        this.screen = echoMirrorScreen;
    }

    @Override
    public void onAdClosed() {
        // load the next ad
        this.screen.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
