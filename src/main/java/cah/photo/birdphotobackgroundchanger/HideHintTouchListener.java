/*
 * Hides the free cutting screen's hint as soon as the watched view is touched.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;

class HideHintTouchListener implements View.OnTouchListener {
    final FreeCuttingScreen screen;

    HideHintTouchListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        screen.hintView.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
