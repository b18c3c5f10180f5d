/*
 * Applies a font picked from the font list to the selected text item, then closes the list dialog.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Typeface;
import android.view.View;

class FontItemClickListener implements View.OnClickListener {
    final ImageEditingScreen.FontListAdapter adapter;

    final int position;

    FontItemClickListener(ImageEditingScreen.FontListAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageEditingScreen screen = adapter.screen;
        // The index is recorded on the screen whether or not an item is selected.
        screen.fontIndex = position;
        ImageEditingScreen.ColorItemView selected = ImageEditingScreen.selectedItem;
        if (selected != null) {
            // Loads the typeface from the asset path at this position in the adapter's font list.
            selected.textView.setTypeface(Typeface.createFromAsset(screen
                    .getAssets(), adapter.fonts.get(position)));
        }
        adapter.closeDialog();
    }
}
