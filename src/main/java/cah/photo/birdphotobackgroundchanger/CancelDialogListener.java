/*
 * Click handler that cancels the dialog handed to its constructor; StartingScreen uses it as the
 * No button of its exit dialog.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final StartingScreen screen;
    final Dialog dialog;

    CancelDialogListener(StartingScreen startingScreen, Dialog dialog) {
        this.screen = startingScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
