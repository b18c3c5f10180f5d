/*
 * Records the image container's measured size once layout has run, for later scaling of the
 * bitmap.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.ViewTreeObserver;

class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FreeCuttingScreen screen;

    CropLayoutListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means only the first layout pass is recorded.
        screen.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        screen.containerWidth = screen.imageContainer.getMeasuredWidth();
        screen.containerHeight = screen.imageContainer.getMeasuredHeight();
    }
}
