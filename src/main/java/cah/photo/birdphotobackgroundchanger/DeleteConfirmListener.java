/*
 * Handles the buttons of a delete confirmation dialog on the image display screen. Yes deletes the
 * file named by the screen's imgPath extra, shows a toast, refreshes the gallery data, and then
 * leaves the screen whether or not the delete worked. No just cancels the dialog.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DisplayImageScreen screen;

    DeleteConfirmListener(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String s_imgpath;
        switch (i){
            case DialogInterface.BUTTON_POSITIVE:
                s_imgpath = this.screen.getIntent().getExtras()
                        .getString("imgPath");

                File file = new File(s_imgpath);
                // A missing file skips the delete and the toast but still falls through to
                // onBackPressed.
                if (file.exists()) {

                    if (file.delete()) {
                        Toast.makeText(this.screen, "Delete",
                                Toast.LENGTH_SHORT).show();

                        DisplayImageScreen.refreshGallery(screen.galleryData, screen);
                    } else {
                        // A failed delete is only logged; the user sees no message, and the screen
                        // still closes.
                        Log.e("-->", "file not Deleted :" + s_imgpath);

                    }
                }
                this.screen.onBackPressed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.cancel();
                break;
            default:
                break;
        }
    }
}
