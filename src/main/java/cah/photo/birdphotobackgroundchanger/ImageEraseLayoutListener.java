/*
 * Waits for the image container's first layout pass, stores its measured height on the screen,
 * then asks the screen to build the erase view.
 */
package cah.photo.birdphotobackgroundchanger;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

class ImageEraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageEraseScreen screen;

    ImageEraseLayoutListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Below Jelly Bean this listener neither stores the height nor calls setupEraseView.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            screen.imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            screen.layoutHeight = screen.imageLayout.getMeasuredHeight();
            Log.e(" FIRST image_height ", "Height is " + screen.layoutHeight);
            screen.setupEraseView();
        }
    }
}
