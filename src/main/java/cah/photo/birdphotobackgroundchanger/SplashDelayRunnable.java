/*
 * Leaves the splash screen by starting StartingScreen and finishing the splash activity. It then
 * shows the interstitial only if it loaded during the delay, and otherwise just logs that it
 * wasn't ready.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.Intent;
import android.util.Log;

class SplashDelayRunnable implements Runnable {
    final SpalshScreen screen;

    SplashDelayRunnable(SpalshScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Intent i=new Intent(screen,StartingScreen.class);
        screen.startActivity(i);
        screen.finish();
        if (screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
