package cah.photo.birdphotobackgroundchanger.touch;

import android.view.MotionEvent;
import android.view.View;

import cah.photo.birdphotobackgroundchanger.Library.EraseView;

/**
 * Passes the touch on to the EraseView it is set on.
 */
public class EraseTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return ((EraseView) v).onTouchEvent(event);
    }
}
