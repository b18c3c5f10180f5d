package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.widget.ImageView;

// SKELETON: to be written (issue 7)
public class ColorSplashScreen extends Activity {
    static CustomColorSplashView colorSplashView;
    ImageView originalButton, eraseButton, colorButton;
    boolean colorChanged;
    int pickedColor, mixColor;
}
