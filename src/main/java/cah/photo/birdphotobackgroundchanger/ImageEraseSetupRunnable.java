/*
 * Builds the erase canvas once the container height is known, so screen.layoutHeight must already
 * hold the measured container height. It fits the source bitmap inside the display width and that
 * height while keeping its aspect ratio. It then creates an EraseView sized to the container, puts
 * it in erase mode with a touch handler, and publishes the scaled height and image through static
 * EraseData fields.
 */
package cah.photo.birdphotobackgroundchanger;

import android.util.Log;
import android.widget.RelativeLayout;

import cah.photo.birdphotobackgroundchanger.Library.EraseView;
import cah.photo.birdphotobackgroundchanger.Library.ScreenUtils;
import cah.photo.birdphotobackgroundchanger.touch.EraseTouchListener;

class ImageEraseSetupRunnable implements Runnable {
    final ImageEraseScreen screen;

    ImageEraseSetupRunnable(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.viewWidth = this.screen.getResources().getDisplayMetrics().widthPixels;
        screen.viewHeight = this.screen.layoutHeight;
        Log.e("image_height ", "Height is " + screen.layoutHeight);
        // Height the bitmap would take when scaled to the full screen width
        int fitHeight = (ScreenUtils.getScreenWidth() * this.screen.sourceBitmap.getHeight()) / this.screen.sourceBitmap.getWidth();
        // Example: a 1080-wide screen and a 1000x500 bitmap give fitHeight 540. With a 1200
        // container that height is kept; with a 400 container the height is capped at 400.
        if(fitHeight <= screen.viewHeight) {
            EraseData.scaledHeight = fitHeight;
        }
        else {
            EraseData.scaledHeight = screen.viewHeight;
        }

        // Width follows from the chosen height at the bitmap's ratio, rounded up: 400 * 1000 / 500
        // = 800.
        screen.scaledWidth = (int) Math.ceil((float) EraseData.scaledHeight * screen.sourceBitmap.getWidth() / screen.sourceBitmap.getHeight());
        screen.eraseView = new EraseView(this.screen, this.screen.sourceBitmap, screen.scaledWidth, EraseData.scaledHeight, screen.viewWidth, screen.viewHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screen.viewWidth, screen.viewHeight);
        screen.eraseView.setLayoutParams(params);
        screen.imageLayout.addView(screen.eraseView);
        screen.eraseView.setMode(EraseView.DEFAULT_MODE);
        screen.eraseView.setMode(EraseView.ERASE_MODE);
        EraseView.currentMode = EraseView.ERASE_MODE;
        screen.eraseView.setOnTouchListener(new EraseTouchListener());
        EraseData.image = screen.eraseView.getImage();
        EraseData.soundEnabled = false;
        EraseData.adsEnabled = false;
    }
}
