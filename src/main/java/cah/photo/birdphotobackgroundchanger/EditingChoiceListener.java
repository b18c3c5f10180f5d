/*
 * Handles the two buttons of an editing-screen dialog: one only closes the dialog, and the other
 * opens the full background screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;

class EditingChoiceListener implements DialogInterface.OnClickListener {
    final EditingScreen screen;

    EditingChoiceListener(EditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive cancels the dialog; negative starts ImageFullBackgroundScreen with request code
        // 105, so the result comes back to the editing screen; other buttons do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.cancel();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                Intent it = new Intent(screen,
                        ImageFullBackgroundScreen.class);
                screen.startActivityForResult(it, 105);
                break;
        }
    }
}
