/*
 * Runnable that hides the tools and button panels of the free cutting screen, then tells the
 * screen they are hidden.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.View;

class HideViewsRunnable implements Runnable {
    final FreeCuttingScreen screen;

    HideViewsRunnable(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.toolsLayout.setVisibility(View.GONE);
        screen.buttonPanel.setVisibility(View.GONE);
        screen.onViewsHidden();
    }
}
