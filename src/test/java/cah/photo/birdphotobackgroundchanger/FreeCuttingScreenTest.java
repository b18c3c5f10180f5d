package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.PaintHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCuttingScreenTest {
    FreeCuttingScreen screen;

    @Before
    public void setUp() throws Exception {
        ImageEditingScreen.fromEditing = false;
        StartingScreen.freeCuttingLaunched = false;
        CropState.croppedBitmap = null;
        start();
    }

    void start() throws Exception {
        int[] pixels = new int[800];
        for (int i = 0; i < 800; i++) pixels[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        screen = Robolectric.buildActivity(FreeCuttingScreen.class,
                new Intent().putExtra("fc_isFromMain", photo.getPath())).setup().get();
        ShadowLooper.idleMainLooper();
    }

    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.bitimgview)).getDrawable()).getBitmap();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    void touch(int action, float x, float y) {
        View image = screen.findViewById(R.id.bitimgview);
        screen.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, image.getLeft() + x, image.getTop() + y, 0));
    }

    void outline(float width, float height) {
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_MOVE, 10 + width, 20);
        touch(MotionEvent.ACTION_UP, 10, 20 + height);
    }

    @Test
    public void showsPhotoFittedInContainerAndRotateTurnsIt() {
        assertSame(screen.imageContainer, screen.findViewById(R.id.bitimgview).getParent());
        Bitmap shown = shown();
        assertEquals(screen.containerWidth, shown.getWidth());
        assertEquals(shown.getWidth() / 2, shown.getHeight());
        click(R.id.btnrotate);
        shown = shown();
        assertEquals(screen.containerHeight, shown.getHeight());
        assertEquals(shown.getHeight() / 2, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, 5));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5));
    }

    @Test
    public void cutAndSaveGivesCutOutAndOpensEraseScreen() {
        StartingScreen.freeCuttingLaunched = true;
        click(R.id.btncut);
        assertEquals(View.GONE, screen.toolsLayout.getVisibility());
        assertEquals(View.GONE, screen.buttonPanel.getVisibility());
        assertSame(screen.rootLayout, screen.cropView.getParent());
        outline(80, 80);
        click(R.id.btnsave);
        Bitmap cut = CropState.croppedBitmap;
        assertEquals(80, cut.getWidth());
        assertEquals(80, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(5, 5));
        assertEquals(0, Color.alpha(cut.getPixel(75, 75)));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageEraseScreen.class.getName(), next.getComponent().getClassName());
        assertFalse(StartingScreen.freeCuttingLaunched);
        assertTrue(screen.isFinishing());
    }
}
