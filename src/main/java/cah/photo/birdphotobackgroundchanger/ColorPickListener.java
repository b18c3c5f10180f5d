/*
 * Handles the result of the color picker dialog for the color splash screen. OK stores the chosen
 * color, marks it as changed, and sends it to the shared splash view blended over the screen's mix
 * color. Cancel restores the button images and backgrounds instead.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ColorSplashScreen splashScreen;


    ColorPickListener(ColorSplashScreen colorSplashScreen) {
        this.splashScreen = colorSplashScreen;
    }

    /**
     * Cancel restores the button states: original shown pressed, while erase and color are
     * unpressed on a transparent background.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        splashScreen.originalButton.setImageResource(R.drawable.original_presed);
        splashScreen.originalButton.setBackgroundColor(splashScreen.getResources().getColor(R.color.whole_presscolor));
        splashScreen.eraseButton.setImageResource(R.drawable.erase_unpresed);
        splashScreen.eraseButton.setBackgroundColor(Color.TRANSPARENT);
        splashScreen.colorButton.setImageResource(R.drawable.color_unpresed);
        splashScreen.colorButton.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        splashScreen.colorChanged = true;
        splashScreen.pickedColor = color;
        // compositeColors lays pickedColor over mixColor, so an opaque pick replaces mixColor
        // outright while a translucent one lets mixColor show through.
        int mixedColor = ColorUtils.compositeColors(splashScreen.pickedColor, splashScreen.mixColor);
        // colorSplashView is static, so the view is reached through the class rather than through
        // this screen instance.
        ColorSplashScreen.colorSplashView.setOtherColor(mixedColor);
    }
}
