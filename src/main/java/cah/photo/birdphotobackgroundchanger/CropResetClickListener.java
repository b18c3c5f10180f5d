/*
 * Discards the crop overlay and shows the pending bitmap again, rotated and then scaled to the
 * container size recorded at layout.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.View;

import cah.photo.birdphotobackgroundchanger.Library.CropState;

class CropResetClickListener implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CropResetClickListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.rootLayout.removeView(screen.cropView);
        CropState.pendingBitmap = screen
                .rotateBitmap(CropState.pendingBitmap);
        // Each step reassigns pendingBitmap, so scaling works on the rotated result;
        // containerWidth and containerHeight come from CropLayoutListener.
        CropState.pendingBitmap = screen.scaleBitmap(
                CropState.pendingBitmap, screen.containerWidth,
                screen.containerHeight);
        screen.showBitmap(CropState.pendingBitmap);
    }
}
