/*
 * Checks the erase screen with a 20×40 red cut-out supplied through CropState.croppedBitmap. It
 * tests how the cut-out is sized and centred, what a finger stroke erases, and where the buttons
 * lead. The erase view's bitmap is captured once in setUp and shared with the tests, which read
 * its pixels after the touches.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.view.MotionEvent;
import cah.photo.birdphotobackgroundchanger.Library.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEraseScreenTest {
    ImageEraseScreen screen;
    EraseView view;
    Bitmap image;

    @Before
    public void setUp() {
        CropState.croppedBitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        CropState.croppedBitmap.eraseColor(Color.RED);
        screen = Robolectric.buildActivity(ImageEraseScreen.class).setup().get();
        ShadowLooper.idleMainLooper();
        view = screen.eraseView;
        image = view.getImage();
    }

    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                (view.getWidth() - image.getWidth()) / 2f + x, (view.getHeight() - image.getHeight()) / 2f + y, 0));
    }

    @Test
    public void showsCutOutCentredAtSizeFittedToMeasuredLayout() {
        int height = screen.imageLayout.getHeight();
        assertEquals(height, image.getHeight());
        // The 1:2 cut-out is fitted to the layout's height and its width rounds up, so a height of
        // 501 gives a width of 251.
        assertEquals((height + 1) / 2, image.getWidth());
        assertSame(image, EraseData.image);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(view.getWidth() / 2, height / 2));
    }

    @Test
    public void strokeErasesPixelsUnderFingerOnly() {
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_MOVE, 50, 200);
        touch(MotionEvent.ACTION_UP, 50, 200);
        assertEquals(0, image.getPixel(50, 150));
        assertEquals(Color.RED, image.getPixel(120, 150));
        // The stroke runs down x=50 from y=100 to y=200. A point 70 pixels to the side and a point
        // 60 pixels past the end both stay red, so the brush reaches less than that.
        assertEquals(Color.RED, image.getPixel(50, 260));
    }

    @Test
    public void doneOpensEditingWithErasedImageAndBackFinishes() {
        // Cleared first so the assertion below proves that Done itself stores the erased image.
        EraseData.image = null;
        screen.findViewById(R.id.btnEraseDone).performClick();
        assertEquals(EditingScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSame(image, EraseData.image);
        screen.findViewById(R.id.btnEraseBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
