/*
 * Handles an exit confirmation on the editing screen: the positive button keeps the user there and
 * the negative button finishes the screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.DialogInterface;

class EditingExitListener implements DialogInterface.OnClickListener {
    final EditingScreen screen;

    EditingExitListener(EditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button code is ignored.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                screen.finish();
                break;
        }
    }
}
