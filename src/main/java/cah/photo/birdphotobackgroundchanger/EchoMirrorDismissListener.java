/*
 * Click handler that closes the dialog it was created with, for use on the mirror screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class EchoMirrorDismissListener implements View.OnClickListener {
    final EchoMirrorScreen screen;

    final Dialog dialog;

    EchoMirrorDismissListener(EchoMirrorScreen screen, Dialog dialog) {
        this.screen = screen;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
