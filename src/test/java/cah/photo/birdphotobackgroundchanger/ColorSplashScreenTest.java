/*
 * Checks the colour splash screen on a 100×100 picture that is red on the left half and blue on
 * the right. touch maps a picture x on row 50 to screen coordinates through the view's matrix
 * values and dispatches one event, and stroke sends down, move and up along that row. Each test
 * then reads workingBitmap pixels to see what a stroke did in the current mode, or checks the
 * result code and EraseData.image after Done or Back.
 */
package cah.photo.birdphotobackgroundchanger;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.*;
import android.support.v4.graphics.ColorUtils;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorSplashScreenTest {
    ColorSplashScreen s;
    CustomColorSplashView v;

    @Before
    public void open() {
        int[] px = new int[10000];
        // i % 100 is the column, so columns 0–49 are red and columns 50–99 are blue.
        for (int i = 0; i < px.length; i++) px[i] = i % 100 < 50 ? Color.RED : Color.BLUE;
        EraseData.image = Bitmap.createBitmap(px, 100, 100, Bitmap.Config.ARGB_8888);
        s = Robolectric.buildActivity(ColorSplashScreen.class).setup().get();
        v = ColorSplashScreen.colorSplashView;
    }

    void touch(int action, float x) {
        float[] m = v.matrixValues;
        // Matrix values 0 and 2 are the x scale and translation, and 4 and 5 the y scale and
        // translation: with scale 2 and left 40, picture x 25 lands at screen x 90.
        v.dispatchTouchEvent(obtain(0, 0, action, m[2] + x * m[0], m[5] + 50 * m[4] + 3 * v.touchOffset, 0));
    }

    void stroke(float fromX, float toX) {
        touch(ACTION_DOWN, fromX);
        touch(ACTION_MOVE, toX);
        touch(ACTION_UP, toX);
    }

    int pixel(int x, int y) {
        return v.workingBitmap.getPixel(x, y);
    }

    void answerColorDialog(int button) {
        s.colorButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    int image(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensGreyOriginalStrokePaintsColoursBackEraseStrokePaintsGrey() {
        int grey = pixel(25, 50);
        assertEquals(Color.rgb(54, 54, 54), grey);
        stroke(10, 90);
        assertEquals(Color.RED, pixel(25, 50));
        assertEquals(Color.BLUE, pixel(75, 50));
        // Row 10 lies outside the stroke along row 50, so it stays grey.
        assertEquals(grey, pixel(25, 10));
        s.eraseButton.performClick();
        stroke(10, 90);
        assertEquals(grey, pixel(25, 50));
    }

    @Test
    public void colourOkPaintsPickedColourCancelPressesOriginal() {
        s.pickedColor = Color.YELLOW;
        answerColorDialog(AlertDialog.BUTTON_POSITIVE);
        stroke(10, 90);
        assertEquals(ColorUtils.compositeColors(Color.YELLOW, s.mixColor), pixel(25, 50));
        answerColorDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(R.drawable.original_presed, image(s.originalButton));
        assertEquals(R.drawable.erase_unpresed, image(s.eraseButton));
        assertEquals(R.drawable.color_unpresed, image(s.colorButton));
    }

    @Test
    public void moveDragPansInsteadOfPainting() {
        float left = v.matrixValues[2];
        s.moveButton.performClick();
        stroke(30, 40);
        // In move mode, a drag of 10 picture pixels shifts the translation by 10 times the scale.
        assertEquals(left + 10 * v.matrixValues[0], v.matrixValues[2], 0.01);
        // Row 50 still matches untouched row 10, so the drag painted nothing.
        assertEquals(pixel(35, 10), pixel(35, 50));
        v.mode = 2;
        // A pointer-up for the second pointer, whose index 1 sits in the action's pointer-index
        // bits.
        v.dispatchTouchEvent(obtain(0, 0, ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, 0, 0, 0));
        assertEquals(0, v.mode);
    }

    @Test
    public void doneReturnsPaintedPictureBackCancels() {
        stroke(10, 90);
        s.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Bitmap painted = EraseData.image;
        assertEquals(Color.RED, painted.getPixel(25, 50));
        s = Robolectric.buildActivity(ColorSplashScreen.class).setup().get();
        s.findViewById(R.id.btn_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        // Back leaves EraseData.image as the very object that Done put there.
        assertSame(painted, EraseData.image);
    }
}
