/*
 * Checks the overlay picker. It writes two green PNGs into the app's bird_data/overlay folder and
 * seeds EraseData.image with a white 2×2 picture. It then expects the grid to list "none" followed
 * by the files, picking a file to show it at overlayAlpha and sized to the picture, "none" to
 * clear it, and Done to return RESULT_OK with the overlay blended in.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorImageScreenTest {
    Bitmap solid(int c) {
        return Bitmap.createBitmap(new int[]{c, c, c, c}, 2, 2, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void listsOverlaysShowsChosenOneAndDoneFlattensIt() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/bird_data/overlay/";
        new File(dir).mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Saved at 3×3, so the overlay differs in size from the 2×2 picture whose view it is
            // expected to match.
            Bitmap.createScaledBitmap(solid(Color.GREEN), 3, 3, false).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(dir + name));
        }
        EraseData.image = solid(Color.WHITE);
        ColorImageScreen s = Robolectric.buildActivity(ColorImageScreen.class).setup().get();
        GridView grid = s.findViewById(R.id.overlay_grid);
        ColorImageScreen.ImageAdapter adapter = (ColorImageScreen.ImageAdapter) grid.getAdapter();
        assertEquals(Arrays.asList("none", dir + "a.png", dir + "b.png"), adapter.imagePaths);
        adapter.getView(1, null, grid).performClick();
        assertEquals(s.overlayAlpha, s.overlayImage.getImageAlpha());
        // Runs posted layout work so that the view sizes compared below are final.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View picture = s.findViewById(R.id.picture_image);
        assertEquals(picture.getWidth(), s.overlayImage.getWidth());
        assertEquals(picture.getHeight(), s.overlayImage.getHeight());
        assertEquals(s.getResources().getColor(R.color.whole_presscolor),
                ((ColorDrawable) adapter.getView(1, null, grid).getBackground()).getColor());
        adapter.getView(0, null, grid).performClick();
        assertNull(((BitmapDrawable) s.overlayImage.getDrawable()).getBitmap());
        adapter.getView(2, null, grid).performClick();
        s.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // White has red 255 and the green overlay has red 0, so blending at alpha a leaves about
        // 255·(1 − a/255) = 255 − a; with a = 100 that is 155, allowed within 2 for rounding.
        assertEquals(255 - s.overlayAlpha, Color.red(EraseData.image.getPixel(1, 1)), 2);
    }
}
