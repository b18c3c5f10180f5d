/*
 * Drives the free-cutting screen in Robolectric with native graphics. It feeds the screen a 40×20
 * PNG whose left half is red and right half blue, then checks how the photo is fitted and rotated,
 * how an outline is cut and where save leads. Each test starts from setUp, which clears the static
 * flags and the shared cropped bitmap before launching, because those statics outlive a single
 * activity. The helpers share the screen and its image view: touch sends events to the crop view
 * in image-relative coordinates, and outlineAndSave draws a three-point outline and presses save.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.ImageView;
import cah.photo.birdphotobackgroundchanger.Library.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCuttingScreenTest {
    FreeCuttingScreen screen;
    ImageView image;

    @Before
    public void setUp() throws Exception {
        ImageEditingScreen.fromEditing = false;
        StartingScreen.freeCuttingLaunched = false;
        CropState.croppedBitmap = null;
        start();
    }

    void start() throws Exception {
        int[] pixels = new int[800];
        // Columns 0 to 19 of each 40-pixel row are red and columns 20 to 39 are blue, so the left
        // half of the photo is red.
        for (int i = 0; i < 800; i++) pixels[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        File photo = File.createTempFile("photo", ".png");
        Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        screen = Robolectric.buildActivity(FreeCuttingScreen.class,
                new Intent().putExtra("fc_isFromMain", photo.getPath())).setup().get();
        // Runs anything posted to the main looper during setup before the image view is read.
        ShadowLooper.idleMainLooper();
        image = (ImageView) screen.findViewById(R.id.bitimgview);
    }

    Bitmap shown() {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    void touch(int action, float x, float y) {
        // Adding the image view's left and top makes x and y count from the image's corner. Down
        // time and event time are zero because only the action and the position matter here.
        screen.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, image.getLeft() + x, image.getTop() + y, 0));
    }

    void outlineAndSave(float width) {
        // For width 80 the points are (10,20), (90,20) and (10,100), whose bounding box is 80 by
        // 80. The cut-out in cutAndSave is expected at exactly that size.
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 10 + width, 20);
        touch(MotionEvent.ACTION_UP, 10, 100);
        click(R.id.btnsave);
    }

    @Test
    public void showsPhotoFittedInContainerAndRotateTurnsIt() {
        Bitmap shown = shown();
        // The 2:1 photo is scaled to the container's full width, so its height is half of that
        // width.
        assertEquals(screen.containerWidth, shown.getWidth());
        assertEquals(shown.getWidth() / 2, shown.getHeight());
        click(R.id.btnrotate);
        shown = shown();
        assertEquals(screen.containerHeight, shown.getHeight());
        assertEquals(shown.getHeight() / 2, shown.getWidth());
        // After the turn the picture is twice as tall as it is wide, and the red left half sits at
        // the top, which is what a clockwise quarter turn gives.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, 5));
    }

    @Test
    public void cutAndSaveGivesCutOutAndOpensEraseScreen() {
        StartingScreen.freeCuttingLaunched = true;
        click(R.id.btncut);
        assertEquals(View.GONE, screen.toolsLayout.getVisibility());
        // Cut mode hides the tool bar and attaches the crop view directly to the root layout.
        assertSame(screen.rootLayout, screen.cropView.getParent());
        outlineAndSave(80);
        Bitmap cut = CropState.croppedBitmap;
        assertEquals(80, cut.getWidth());
        assertEquals(80, cut.getHeight());
        // Pixel (5,5) of the cut maps to image point (15,25), which is inside the outline and over
        // the red half. Pixel (75,75) maps to (85,95), which lies past the line from (90,20) to
        // (10,100), so it is transparent.
        assertEquals(Color.RED, cut.getPixel(5, 5));
        assertEquals(0, Color.alpha(cut.getPixel(75, 75)));
        assertEquals(ImageEraseScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Saving clears the launch flag set above, hands off to the erase screen and finishes this
        // one.
        assertFalse(StartingScreen.freeCuttingLaunched);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWithoutOrWithNarrowOutlineAsksToCropAndBringsToolsBack() {
        click(R.id.btncut);
        click(R.id.btnsave);
        assertEquals(View.VISIBLE, screen.toolsLayout.getVisibility());
        click(R.id.btncut);
        // Entering cut mode again after the failed save leaves the paint with a visible colour.
        assertNotEquals(Color.TRANSPARENT, PaintHolder.paint.getColor());
        outlineAndSave(5);
        // One toast comes from saving with no outline, and one from the 5-pixel-wide outline,
        // which also counts as no crop.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please crop image first", ShadowToast.getTextOfLatestToast());
        assertNull(CropState.croppedBitmap);
    }

    @Test
    public void saveReturnsToEditingOrGoesThroughEchoMirror() throws Exception {
        ImageEditingScreen.fromEditing = true;
        click(R.id.btncut);
        outlineAndSave(80);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        ImageEditingScreen.fromEditing = false;
        start();
        click(R.id.btncut);
        outlineAndSave(80);
        ShadowActivity.IntentForResult mirror = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EchoMirrorScreen.class.getName(), mirror.intent.getComponent().getClassName());
        // When not coming from editing, save first goes through the mirror screen for a result.
        // Only the OK result from that screen makes this screen report OK and finish.
        assertEquals(601, mirror.requestCode);
        shadowOf(screen).receiveResult(mirror.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hintHidesAtFirstTouchAndBackFinishes() {
        click(R.id.btncut);
        assertEquals(View.VISIBLE, screen.hintView.getVisibility());
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.GONE, screen.hintView.getVisibility());
        click(R.id.btnback);
        assertTrue(screen.isFinishing());
    }
}
