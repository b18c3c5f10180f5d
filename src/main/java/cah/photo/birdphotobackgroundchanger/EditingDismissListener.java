/*
 * Click handler that dismisses the dialog it was built with; it is used from the editing screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class EditingDismissListener implements View.OnClickListener {
    final EditingScreen screen;

    final Dialog dialog;

    EditingDismissListener(EditingScreen screen,Dialog dialog) {
        this.screen = screen;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
