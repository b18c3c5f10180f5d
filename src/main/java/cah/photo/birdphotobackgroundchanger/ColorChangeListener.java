/*
 * Applies colors chosen on the slide picker to the color item that is currently selected on the
 * editing screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Color;

import cah.photo.birdphotobackgroundchanger.Library.HorizontalSlideColorPicker;

class ColorChangeListener implements HorizontalSlideColorPicker.OnColorChangedListener {
    final ImageEditingScreen screen;

    ColorChangeListener(ImageEditingScreen activity) {
        this.screen = activity;
    }

    @Override
    public void onColorChanged(String color) {
        // selectedItem is static, so the color goes to whichever item was tapped last; with none
        // selected the change is dropped.
        ImageEditingScreen.ColorItemView selected = ImageEditingScreen.selectedItem;
        if (selected != null) {
            // The picker sends "#aarrggbb" text, which parseColor turns back into a color int.
            selected.setColorText(Color.parseColor(color));
        }
    }
}
