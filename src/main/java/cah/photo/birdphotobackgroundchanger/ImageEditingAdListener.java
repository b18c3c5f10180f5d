/*
 * Ad listener for the editing screen that requests a fresh ad for adView each time an ad is
 * closed.
 */
package cah.photo.birdphotobackgroundchanger;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class ImageEditingAdListener extends AdListener {
    final ImageEditingScreen screen;

    ImageEditingAdListener(ImageEditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        screen.adView.loadAd(new AdRequest.Builder().build());
    }
}
