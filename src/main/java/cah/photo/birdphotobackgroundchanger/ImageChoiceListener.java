/*
 * Click handler for one item of the image adapter. It records the item as the screen's selected
 * position and either shows that item's image over the photo or, for the first item, clears the
 * overlay.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class ImageChoiceListener implements View.OnClickListener {
    final int position;
    final ColorImageScreen.ImageAdapter adapter;

    ImageChoiceListener(ColorImageScreen.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ColorImageScreen screen = adapter.screen;
        screen.selectedPosition = position;
        // the first item removes the overlay image
        if (position == 0) {
            screen.overlayImage.setImageBitmap(null);
        } else {
            Bitmap dst = BitmapFactory.decodeFile(adapter.imagePaths.get(position));
            // The screen's current overlayAlpha is applied before the new bitmap, so a changed
            // transparency carries over to each newly chosen image.
            screen.overlayImage.setAlpha(screen.overlayAlpha);
            screen.overlayImage.setImageBitmap(dst);
        }
        // Refreshes the adapter so its items redraw against the new selectedPosition.
        adapter.notifyDataSetChanged();
    }
}
