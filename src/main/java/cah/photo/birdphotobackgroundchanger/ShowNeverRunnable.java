/*
 * Increments the screen's never count, saves it under show_never in the apprater preferences, sets
 * the shownever flag on the fifth run, dismisses the rate dialog and finishes the screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class ShowNeverRunnable implements Runnable {
    final DisplayImageScreen screen;

    ShowNeverRunnable(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    @Override
    public void run() {
        this.screen.neverCount++;
        SharedPreferences.Editor editor = this.screen.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        editor.putInt("show_never", this.screen.neverCount);
        // Equality, not >=, so the flag is written only when the count reaches exactly 5; later
        // runs leave the stored true in place.
        if (this.screen.neverCount == 5) {
            editor.putBoolean("shownever", true);
        }
        editor.apply();
        this.screen.rateDialog.dismiss();
        if (this.screen.openedFrom != null) {
            // When opened from adpt, MyCreationScreen is started before this screen finishes; both
            // branches finish.
            if (this.screen.openedFrom.equalsIgnoreCase("adpt")) {
                this.screen.startActivity(new Intent(this.screen,
                        MyCreationScreen.class));
            }
            this.screen.finish();
        } else {
            this.screen.finish();
        }
    }
}
