package cah.photo.birdphotobackgroundchanger.touch;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written (issue 4)
public class EraseTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) { return false; }
}
