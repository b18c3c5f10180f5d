package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import cah.photo.birdphotobackgroundchanger.Library.EraseView;

// SKELETON: to be written (issue 4)
public class ImageEraseScreen extends Activity {
    int viewWidth, viewHeight, layoutHeight, scaledWidth;
    EraseView eraseView;
    Bitmap sourceBitmap;
    RelativeLayout imageLayout;

    void setupEraseView() { }
}
