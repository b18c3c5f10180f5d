/*
 * Click handler that closes the StartingScreen it was given, whatever view was clicked.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.View;

class StartingBackClickListener implements View.OnClickListener {
    final StartingScreen screen;

    StartingBackClickListener(StartingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
