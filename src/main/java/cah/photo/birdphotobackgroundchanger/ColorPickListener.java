package cah.photo.birdphotobackgroundchanger;

import android.support.v4.graphics.ColorUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final ColorSplashScreen splashScreen;


    ColorPickListener(ColorSplashScreen colorSplashScreen) {
        this.splashScreen = colorSplashScreen;
    }

    /**
     * Cancel restores the button states: original shown pressed, while erase and color are
     * unpressed with background color 0.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        splashScreen.originalButton.setImageResource(R.drawable.original_presed);
        ColorSplashScreen colorSplashScreen = splashScreen;
        colorSplashScreen.originalButton.setBackgroundColor(colorSplashScreen.getResources().getColor(R.color.whole_presscolor));
        splashScreen.eraseButton.setImageResource(R.drawable.erase_unpresed);
        splashScreen.eraseButton.setBackgroundColor(0);
        splashScreen.colorButton.setImageResource(R.drawable.color_unpresed);
        splashScreen.colorButton.setBackgroundColor(0);
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The picked color is stored first. mixedColor is then derived from it and mixColor and
        // sent to the shared splash view.
        splashScreen.colorChanged = true;
        splashScreen.pickedColor = color;
        int mixedColor = ColorUtils.compositeColors(splashScreen.pickedColor, splashScreen.mixColor);
        ColorSplashScreen.colorSplashView.setOtherColor(mixedColor);
    }
}
