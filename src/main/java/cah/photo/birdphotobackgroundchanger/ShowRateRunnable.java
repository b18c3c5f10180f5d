/*
 * Increments rateCount, stores it under show_rate in the apprater preferences, sets shownever once
 * the count reaches 2, dismisses the rate dialog, finishes the screen and then calls rateApp.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class ShowRateRunnable implements Runnable {
    final DisplayImageScreen screen;

    ShowRateRunnable(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    @Override
    public void run() {
        this.screen.rateCount++;
        SharedPreferences.Editor editor = this.screen.getSharedPreferences("apprater",
                Context.MODE_PRIVATE).edit();
        editor.putInt("show_rate", this.screen.rateCount);
        // On the second run, shownever is set to true; this is the same key the never path sets on
        // its fifth run.
        if (this.screen.rateCount == 2) {
            editor.putBoolean("shownever", true);
        }
        editor.apply();
        this.screen.rateDialog.dismiss();
        if (this.screen.openedFrom != null) {
            if (this.screen.openedFrom.equalsIgnoreCase("adpt")) {
                this.screen.startActivity(new Intent(this.screen,
                        MyCreationScreen.class));
            }
            this.screen.finish();
        } else {
            this.screen.finish();
        }
        // finish() only requests that the activity end, so this call still runs on the same screen
        // object.
        this.screen.rateApp();
    }
}
