/*
 * Lets the user erase parts of the cut-out before editing. onCreate takes the shared crop bitmap
 * and hooks a global-layout listener, given this activity, onto the image container.
 * setupEraseView then posts a setup runnable to that container, so the setup runs later on the UI
 * thread. Done publishes the erased bitmap through the static EraseData.image.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.EraseView;

/**
 * Shows the cut-out from CropState.croppedBitmap in an EraseView sized to the measured imageLayout.
 * Done hands the erased image on to EditingScreen through EraseData.image.
 */
public class ImageEraseScreen extends Activity {
    /**
     * Package-private, so the helper classes handed this activity can reach them; this class never
     * sets them itself.
     */
    int viewWidth, viewHeight, layoutHeight, scaledWidth;
    EraseView eraseView;
    Bitmap sourceBitmap;
    RelativeLayout imageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageerasescreen);
        sourceBitmap = CropState.croppedBitmap;
        imageLayout = findViewById(R.id.imageLayout);
        imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ImageEraseLayoutListener(this));
        findViewById(R.id.btnEraseBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnEraseDone).setOnClickListener(v -> {
            // getImage returns the view's own working bitmap, so the editing screen gets the
            // erasures directly; this activity stays underneath it.
            EraseData.image = eraseView.getImage();
            startActivity(new Intent(this, EditingScreen.class));
        });
    }

    void setupEraseView() {
        imageLayout.post(new ImageEraseSetupRunnable(this));
    }
}
