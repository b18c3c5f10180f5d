/*
 * Checks the editing screen and the mirror screen it leads to. setUp seeds EraseData.image with a
 * two-pixel blue bird and opens EditingScreen. bitmap builds a one-row image from its colours, and
 * shown reads the bitmap behind an ImageView. press clicks a button of the latest alert and runs
 * pending looper work, and closeTip checks that a tip dialog is open, then closes it. mirror seeds
 * CropState.croppedBitmap with red then blue and opens EchoMirrorScreen.
 */
package cah.photo.birdphotobackgroundchanger;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.graphics.Color.BLUE;
import static android.graphics.Color.RED;
import static android.graphics.Color.WHITE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingScreenTest {
    EditingScreen screen;

    /**
     * Width is the number of colours and height is 1, so bitmap(RED, BLUE) is 2×1.
     */
    static Bitmap bitmap(int... colors) {
        return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
    }

    Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
    }

    void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    void closeTip() {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_tip_close).performClick();
        assertFalse(tip.isShowing());
    }

    EchoMirrorScreen mirror() {
        CropState.croppedBitmap = bitmap(RED, BLUE);
        return Robolectric.buildActivity(EchoMirrorScreen.class).setup().get();
    }

    @Before
    public void setUp() {
        EraseData.image = bitmap(BLUE, BLUE);
        screen = Robolectric.buildActivity(EditingScreen.class).setup().get();
    }

    @Test
    public void backgroundChoiceOpensBackgroundsAndShowsTheChosenFile() throws Exception {
        // The bird view shows the EraseData bitmap itself, not a copy.
        assertSame(EraseData.image, shown(R.id.edit_bird));
        click(R.id.btn_background);
        press(BUTTON_POSITIVE);
        // The positive choice starts nothing for a result; only the negative one opens the
        // backgrounds screen, with request code 105.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        click(R.id.btn_background);
        press(BUTTON_NEGATIVE);
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(105, started.requestCode);
        assertEquals(ImageFullBackgroundScreen.class.getName(), started.intent.getComponent().getClassName());
        // Writes a one-pixel red PNG and returns its path under bg_path.
        File file = new File(screen.getCacheDir(), "bg.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap(RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(started.intent, RESULT_OK, new Intent().putExtra("bg_path", file.getPath()));
        assertEquals(RED, shown(R.id.edit_background).getPixel(0, 0));
        Bitmap old = shown(R.id.edit_background);
        shadowOf(screen).receiveResult(started.intent, RESULT_CANCELED, new Intent());
        // A cancelled result leaves the same background bitmap in place.
        assertSame(old, shown(R.id.edit_background));
    }

    @Test
    public void tipCloseDismissesTheTip() {
        // Both screens open with a tip dialog that its close button dismisses.
        closeTip();
        mirror();
        closeTip();
    }

    @Test
    public void backAsksBeforeExit() {
        screen.onBackPressed();
        // Positive stays on the screen; negative finishes it.
        press(BUTTON_POSITIVE);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        press(BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mirrorPutsTheCutBesideItsMirrorImage() {
        // Both flags start true, so the assertion after the click shows that the mirror button
        // clears them.
        StartingScreen.freeCuttingLaunched = ImageEditingScreen.fromEditing = true;
        click(R.id.btn_mirror);
        IntentForResult cut = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FreeCuttingScreen.class.getName(), cut.intent.getComponent().getClassName());
        // The cutting screen gets the path of a file that already exists when it starts.
        assertTrue(new File(cut.intent.getStringExtra("fc_isFromMain")).exists());
        assertFalse(StartingScreen.freeCuttingLaunched || ImageEditingScreen.fromEditing);
        EchoMirrorScreen mirror = mirror();
        InterstitialAd ad = mirror.interstitialAd;
        // The ad is loaded on opening and stays loaded after show; with its listener removed, Done
        // leaves it unloaded.
        assertTrue(ad.isLoaded());
        ad.show();
        assertTrue(ad.isLoaded());
        ad.setAdListener(null);
        mirror.findViewById(R.id.btn_echo_done).performClick();
        assertFalse(ad.isLoaded());
        assertEquals(RESULT_OK, shadowOf(mirror).getResultCode());
        // The red-blue cut followed by its mirror gives the 4×1 row red, blue, blue, red.
        assertTrue(EraseData.image.sameAs(bitmap(RED, BLUE, BLUE, RED)));
        // Once the cutting screen returns OK, the bird view shows the new EraseData bitmap.
        shadowOf(screen).receiveResult(cut.intent, RESULT_OK, null);
        assertSame(EraseData.image, shown(R.id.edit_bird));
    }

    @Test
    public void mirrorBackChangesNothing() {
        Bitmap bird = EraseData.image;
        EchoMirrorScreen mirror = mirror();
        mirror.onBackPressed();
        assertTrue(mirror.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(mirror).getResultCode());
        // Back from the mirror cancels and keeps the same bird bitmap.
        assertSame(bird, EraseData.image);
    }

    @Test
    public void nextFlattensThePictureForImageEditing() {
        click(R.id.btn_next);
        assertEquals(ImageEditingScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Bitmap picture = EraseData.image;
        // Next flattens the picture: the corner is the white background and the centre is the blue
        // bird.
        assertEquals(WHITE, picture.getPixel(0, 0));
        assertEquals(BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}
