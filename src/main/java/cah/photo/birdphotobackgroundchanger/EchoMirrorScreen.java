/*
 * Builds a mirrored pair from the last cut and returns it as one bitmap. onCreate starts loading
 * an interstitial, shrinks the cut when needed, makes a flipped copy and adds both as ImageViews
 * to the EchoView, then shows a tip. Done captures the EchoView up to the second image's right
 * edge.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.EchoView;
import cah.photo.birdphotobackgroundchanger.Library.ScreenUtils;

/**
 * Shows the cut (CropState.croppedBitmap) and its mirror image side by side in an EchoView. Done
 * shows the interstitial, puts the pair into EraseData.image and returns RESULT_OK; back returns
 * RESULT_CANCELED.
 */
public class EchoMirrorScreen extends Activity implements View.OnClickListener {
    InterstitialAd interstitialAd;
    EchoView echoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.echomirrorscreen);
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd; it is given this activity.
        interstitialAd.setAdListener(new EchoMirrorAdListener(this));

        // EchoView wraps a child that reaches its right edge, so each half stays narrower than
        // half the screen.
        Bitmap cut = CropState.croppedBitmap;
        // With a 1080-pixel screen, half is 1079 / 2 = 539, so two images together take at most
        // 1078 pixels.
        int half = (ScreenUtils.getScreenWidth() - 1) / 2;
        if (cut.getWidth() > half) {
            // The height is scaled by the same ratio in integer arithmetic: an 800x600 cut becomes
            // 539 wide and 600 * 539 / 800 = 404 high.
            cut = Bitmap.createScaledBitmap(cut, half, cut.getHeight() * half / cut.getWidth(), true);
        }
        Matrix flip = new Matrix();
        // A scale of -1 on x mirrors left to right; createBitmap moves the result back into
        // positive coordinates.
        flip.preScale(-1, 1);
        Bitmap mirror = Bitmap.createBitmap(cut, 0, 0, cut.getWidth(), cut.getHeight(), flip, false);
        echoView = findViewById(R.id.echo_view);
        for (Bitmap bitmap : new Bitmap[]{cut, mirror}) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            echoView.addView(imageView);
        }
        findViewById(R.id.btn_echo_done).setOnClickListener(this);

        Dialog tip = EditingScreen.createTip(this, R.string.echo_tip);
        tip.findViewById(R.id.btn_tip_close).setOnClickListener(new EchoMirrorDismissListener(this, tip));
        tip.show();
    }

    @Override
    public void onClick(View view) {
        // The ad shows only if it has finished loading, and the result is stored either way.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The right edge of child 1 in EchoView coordinates is the width spanning both images, so
        // the capture excludes empty space past them.
        EraseData.image = EditingScreen.drawView(echoView, echoView.getChildAt(1).getRight());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
