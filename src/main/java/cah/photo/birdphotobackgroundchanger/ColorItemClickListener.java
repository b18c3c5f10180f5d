/*
 * Makes a tapped color item the shared selection, raises it above its siblings, and has the
 * editing screen apply the new selection.
 */
package cah.photo.birdphotobackgroundchanger;

import android.view.View;

class ColorItemClickListener implements View.OnClickListener {
    final ImageEditingScreen screen;

    final ImageEditingScreen.ColorItemView item;

    ColorItemClickListener(ImageEditingScreen screen, ImageEditingScreen.ColorItemView item) {
        this.screen = screen;

        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Stored statically so that later picker and font changes target this item.
        ImageEditingScreen.selectedItem = item;
        item.bringToFront();

        ImageEditingScreen.adManager.onAdClosed();

        screen.applySelection();
    }
}
