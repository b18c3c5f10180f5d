package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import cah.photo.birdphotobackgroundchanger.Library.CropView;

// SKELETON: to be written (issue 3)
public class FreeCuttingScreen extends Activity {
    CropView cropView;
    RelativeLayout imageContainer, rootLayout;
    View toolsLayout, buttonPanel, hintView;
    int containerWidth, containerHeight;
    Bitmap resultBitmap;

    Bitmap captureView(View view) { return null; }
    void resetCropping() { }
    void onViewsHidden() { }
    Bitmap rotateBitmap(Bitmap bitmap) { return bitmap; }
    Bitmap scaleBitmap(Bitmap bitmap, int width, int height) { return bitmap; }
    void showBitmap(Bitmap bitmap) { }
}
