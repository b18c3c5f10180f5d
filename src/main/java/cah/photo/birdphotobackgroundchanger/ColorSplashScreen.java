package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour splash: shows EraseData.image in grey; strokes paint it back in its original colours, in
 * grey again or in a picked colour, and the move button pans it instead. Done puts the painted
 * picture in EraseData.image with RESULT_OK; back returns RESULT_CANCELED.
 */
public class ColorSplashScreen extends Activity implements View.OnClickListener {
    static CustomColorSplashView colorSplashView;
    ImageView originalButton, eraseButton, colorButton, moveButton;
    boolean colorChanged;
    int pickedColor = Color.RED, mixColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorsplashscreen);
        colorSplashView = new CustomColorSplashView(this);
        colorSplashView.setPicture(EraseData.image);
        ((FrameLayout) findViewById(R.id.splash_container)).addView(colorSplashView);
        originalButton = findViewById(R.id.btn_original);
        eraseButton = findViewById(R.id.btn_erase);
        colorButton = findViewById(R.id.btn_color);
        moveButton = findViewById(R.id.btn_move);
        for (int id : new int[]{R.id.btn_original, R.id.btn_erase, R.id.btn_color, R.id.btn_move, R.id.btn_done, R.id.btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        colorSplashView.mode = 0;
        switch (v.getId()) {
            case R.id.btn_original:
                pressButton(originalButton, R.drawable.original_presed);
                colorSplashView.setBrushBitmap(colorSplashView.originalBitmap);
                break;
            case R.id.btn_erase:
                pressButton(eraseButton, R.drawable.erase_presed);
                colorSplashView.setBrushBitmap(colorSplashView.greyBitmap);
                break;
            case R.id.btn_color:
                // Cancel in the dialog shows the original button pressed, so the brush is that one
                // until a colour is picked.
                pressButton(colorButton, R.drawable.color_presed);
                colorSplashView.setBrushBitmap(colorSplashView.originalBitmap);
                new AmbilWarnaDialog(this, pickedColor, new ColorPickListener(this)).show();
                break;
            case R.id.btn_move:
                pressButton(moveButton, R.drawable.move_presed);
                colorSplashView.mode = 1;
                break;
            case R.id.btn_done:
                EraseData.image = colorSplashView.workingBitmap;
                setResult(RESULT_OK);
                finish();
                break;
            default:
                finish();
        }
    }

    /** Shows button pressed (its image on the press colour) and the other mode buttons unpressed. */
    void pressButton(ImageView button, int pressedImage) {
        originalButton.setImageResource(R.drawable.original_unpresed);
        eraseButton.setImageResource(R.drawable.erase_unpresed);
        colorButton.setImageResource(R.drawable.color_unpresed);
        moveButton.setImageResource(R.drawable.move_unpresed);
        for (ImageView each : new ImageView[]{originalButton, eraseButton, colorButton, moveButton}) {
            each.setBackgroundColor(Color.TRANSPARENT);
        }
        button.setImageResource(pressedImage);
        button.setBackgroundColor(getResources().getColor(R.color.whole_presscolor));
    }
}
