/*
 * Exercises the editing screen under Robolectric, starting from a 40×40 blue picture. It covers
 * text items added over the picture, recolouring through the slider, fonts, the splash, overlay
 * and cut tools, saving, and leaving the screen. The picture reaches the screen through the static
 * EraseData.image. Tool results come back through statics too, so the tests set EraseData.image or
 * CropState.croppedBitmap before feeding a result. The click helpers idle the main looper
 * afterwards so posted work completes, and started() pops the next start-for-result and checks its
 * target.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import cah.photo.birdphotobackgroundchanger.ImageEditingScreen.ColorItemView;
import cah.photo.birdphotobackgroundchanger.Library.CropState;

@RunWith(RobolectricTestRunner.class)
public class ImageEditingScreenTest {
    static final String SERIF = "fonts/DejaVuSerif.ttf";
    ImageEditingScreen screen;
    int loads;

    @Before
    public void start() {
        EraseData.image = bitmap(Color.BLUE);
        ImageEditingScreen.fromEditing = false;
        screen = Robolectric.buildActivity(ImageEditingScreen.class).setup().get();
        // The ad view is replaced after setup with one whose loadAd only counts calls, so the
        // selection test can check how many loads a tap asks for.
        screen.adView = new AdView(screen, null) {
            @Override
            public void loadAd(AdRequest request) {
                loads++;
            }
        };
    }

    static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        click(screen.findViewById(id));
    }

    ColorItemView addText(String words) {
        click(R.id.btntext);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(words);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The newest item is the frame's last child.
        return (ColorItemView) screen.editFrame.getChildAt(screen.editFrame.getChildCount() - 1);
    }

    void slide(float at) {
        View slider = screen.colorSlider;
        // A single down event at a fraction of the slider's width picks a colour. Half way along
        // is expected to give red.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                slider.getWidth() * at, slider.getHeight() / 2f, 0));
    }

    Intent started(Class<?> screenClass) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static String font(ColorItemView item) {
        // Reads the family name Robolectric recorded when the typeface was created from its asset
        // path.
        return shadowOf(item.textView.getTypeface()).getFontDescription().getFamilyName();
    }

    void result(Intent intent, int code) {
        shadowOf(screen).receiveResult(intent, code, null);
    }

    Bitmap shown() {
        return ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void textAddsItemOverPictureUnlessEmpty() {
        assertEquals("Hi", addText("Hi").textView.getText().toString());
        addText("");
        // The frame holds one child before any text is added, so a count of 2 means "Hi" was added
        // and the empty text was not.
        assertEquals(2, screen.editFrame.getChildCount());
    }

    @Test
    public void tapSelectsItemAndSliderRecoloursOnlySelected() {
        ColorItemView first = addText("A"), second = addText("B");
        slide(0.5f);
        // Both items are red after the half-way slide, and the last check on the second item
        // relies on that.
        assertEquals(Color.RED, first.textView.getCurrentTextColor());
        click(first);
        assertSame(first, ImageEditingScreen.selectedItem);
        // Tapping brings the item to the front. With one base child and items A and B, A moves
        // from index 1 to index 2.
        assertSame(first, screen.editFrame.getChildAt(2));
        // Selecting an item also asks for one ad load and moves the slider back to that item's
        // colour.
        assertEquals(1, loads);
        assertEquals(Color.RED, screen.colorSlider.getColor());
        slide(0.3f);
        assertNotEquals(Color.RED, first.textView.getCurrentTextColor());
        assertEquals(screen.colorSlider.getColor(), first.textView.getCurrentTextColor());
        // The 0.3 slide recolours only the selected item, so the second item keeps red.
        assertEquals(Color.RED, second.textView.getCurrentTextColor());
    }

    @Test
    public void fontSetsTypefaceOnSelectedAndLaterItems() {
        click(addText("A"));
        click(R.id.btnfont);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0);
        // The font dialog's content is a single list of three fonts. The serif font's index comes
        // from the adapter rather than from a fixed position.
        assertEquals(3, list.getCount());
        int serif = screen.fontAdapter.fonts.indexOf(SERIF);
        click(list.getChildAt(serif));
        assertFalse(dialog.isShowing());
        assertEquals(serif, screen.fontIndex);
        assertEquals(SERIF, font(ImageEditingScreen.selectedItem));
        // The chosen index sticks, so an item added afterwards gets the same font.
        assertEquals(SERIF, font(addText("B")));
    }

    @Test
    public void splashAndOverlayShowTheirResult() {
        Class<?>[] tools = {ColorSplashScreen.class, ColorImageScreen.class};
        int[] buttons = {R.id.btnsplash, R.id.btnoverlay};
        for (int i = 0; i < 2; i++) {
            Bitmap picture = EraseData.image;
            click(buttons[i]);
            Intent intent = started(tools[i]);
            // The tool is launched for a result without replacing the picture. The test then swaps
            // in a green bitmap as the tool's output and expects that exact instance to be shown
            // on OK.
            assertSame(picture, EraseData.image);
            EraseData.image = bitmap(Color.GREEN);
            result(intent, Activity.RESULT_OK);
            assertSame(EraseData.image, shown());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cutSendsPictureFileShowsCropAndClearsFlag() throws IOException {
        click(R.id.btncut);
        assertTrue(ImageEditingScreen.fromEditing);
        Intent intent = started(FreeCuttingScreen.class);
        // The extra names a file holding the current blue picture.
        assertEquals(Color.BLUE, decode(intent.getStringExtra("fc_isFromMain")).getPixel(5, 5));
        CropState.croppedBitmap = bitmap(Color.GREEN);
        result(intent, Activity.RESULT_OK);
        assertSame(CropState.croppedBitmap, shown());
        assertFalse(ImageEditingScreen.fromEditing);
        click(R.id.btncut);
        // A cancelled cut also clears the flag but keeps the crop that was shown before.
        result(started(FreeCuttingScreen.class), Activity.RESULT_CANCELED);
        assertFalse(ImageEditingScreen.fromEditing);
        assertSame(CropState.croppedBitmap, shown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveFlattensPictureAndTextIntoCreation() throws IOException {
        addText("W");
        click(R.id.btnsave);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageScreen.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("imgPath");
        Bitmap saved = decode(path);
        assertEquals(40, saved.getWidth());
        // Pixel (0,0) is background, so it stays strongly blue in the flattened 40-pixel-wide
        // file.
        assertTrue(Color.blue(saved.getPixel(0, 0)) > 200);
        boolean red = false;
        // Scans all 1600 pixels of the 40×40 result for at least one reddish, non-blue pixel left
        // by the text.
        for (int i = 0; i < 1600; i++) {
            int pixel = saved.getPixel(i % 40, i / 40);
            red |= Color.red(pixel) > 150 && Color.blue(pixel) < 100;
        }
        assertTrue(red);
        // Runs the creations list's background loading inline, so the new file is listed first
        // right after idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MyCreationScreen creations = Robolectric.buildActivity(MyCreationScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, creations.gridView.getAdapter().getItem(0));
    }

    @Test
    public void backAsksAndOnlyNegativeFinishes() {
        click(R.id.btneditback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only closes the dialog and leaves the user on the screen.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        click(R.id.btneditback);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(screen.isFinishing());
    }
}
