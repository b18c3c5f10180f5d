package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

// SKELETON: to be written (issue 5)
public class EchoMirrorScreen extends Activity {
    InterstitialAd interstitialAd;
}
