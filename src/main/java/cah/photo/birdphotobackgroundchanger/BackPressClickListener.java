/*
 * Click handler that makes a tap on the free cutting screen behave like pressing the back key.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final FreeCuttingScreen screen;

    BackPressClickListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.onBackPressed();
    }
}
