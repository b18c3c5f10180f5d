/*
 * Last editing step: shows EraseData.image in editFrame, lets the user lay text items over it, and
 * hands the picture to other screens to change it. Splash, overlay and cut start
 * ColorSplashScreen, ColorImageScreen and FreeCuttingScreen for a result. The cut's output is read
 * from CropState.croppedBitmap, and onActivityResult redisplays EraseData.image only on RESULT_OK.
 * Text items are ColorItemViews added to editFrame; taps on them, slider changes and font rows go
 * to listener classes that are given this screen. Save renders the area of the frame under the
 * image to a JPEG and opens DisplayImageScreen on it.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.HorizontalSlideColorPicker;

/**
 * Shows EraseData.image with text items over it. The tools replace the picture (splash, overlay,
 * cut); save flattens the picture and its text items into a JPEG under the app-named folder of
 * the external storage and opens it in DisplayImageScreen.
 */
public class ImageEditingScreen extends Activity implements View.OnClickListener {
    /**
     * These codes tell results apart in onActivityResult. Only REQUEST_CUT is checked by value;
     * splash and overlay results go through the shared RESULT_OK branch.
     */
    static final int REQUEST_SPLASH = 701, REQUEST_OVERLAY = 702, REQUEST_CUT = 703;

    /**
     * Set just before FreeCuttingScreen starts from the cut button and cleared when its result
     * arrives, whatever the result code.
     */
    static boolean fromEditing;
    static ColorItemView selectedItem;
    static ImageEditingAdListener adManager;
    AdView adView;
    int fontIndex;
    FrameLayout editFrame;
    ImageView imageView;
    HorizontalSlideColorPicker colorSlider;
    FontListAdapter fontAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageeditingscreen);
        // An item selected on an earlier editing screen is not one of this screen's items.
        selectedItem = null;
        adView = findViewById(R.id.adView);
        // The banner loads here and is released in onDestroy.
        adView.loadAd(new AdRequest.Builder().build());
        adManager = new ImageEditingAdListener(this);

        editFrame = findViewById(R.id.editframe);
        imageView = findViewById(R.id.editimage);
        imageView.setImageBitmap(EraseData.image);
        colorSlider = findViewById(R.id.colorslider);
        colorSlider.setOnColorChangedListener(new ColorChangeListener(this));
        // The adapter lists assets/fonts in its constructor; an IOException there ends onCreate
        // with IllegalStateException.
        fontAdapter = new FontListAdapter(this);

        int[] buttons = {R.id.btneditback, R.id.btnsave, R.id.btntext, R.id.btnfont,
                R.id.btnsplash, R.id.btnoverlay, R.id.btncut};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btneditback) {
            onBackPressed();
        } else if (id == R.id.btnsave) {
            savePicture();
        } else if (id == R.id.btntext) {
            // final so the anonymous Add listener can read the typed text when the button is
            // pressed.
            final EditText input = new EditText(this);
            new AlertDialog.Builder(this).setView(input)
                    .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addTextItem(input.getText().toString());
                        }
                    }).setNegativeButton("Cancel", null).show();
        } else if (id == R.id.btnfont) {
            // Each press creates a new list and dialog and stores the dialog in the adapter, so
            // closeDialog dismisses the one now shown.
            ListView list = new ListView(this);
            list.setAdapter(fontAdapter);
            fontAdapter.dialog = new Dialog(this);
            fontAdapter.dialog.setContentView(list);
            fontAdapter.dialog.show();
        } else if (id == R.id.btnsplash) {
            startActivityForResult(new Intent(this, ColorSplashScreen.class), REQUEST_SPLASH);
        } else if (id == R.id.btnoverlay) {
            startActivityForResult(new Intent(this, ColorImageScreen.class), REQUEST_OVERLAY);
        } else if (id == R.id.btncut) {
            // PNG keeps transparency without loss; the cache file is overwritten on every cut, and
            // FreeCuttingScreen decodes it from the extra.
            File file = new File(getCacheDir(), "editing.png");
            // The flag is set and the screen started only after a successful write; a failed write
            // shows a toast and changes nothing.
            if (writePicture(EraseData.image, Bitmap.CompressFormat.PNG, file)) {
                fromEditing = true;
                Intent intent = new Intent(this, FreeCuttingScreen.class);
                intent.putExtra("fc_isFromMain", file.getPath());
                startActivityForResult(intent, REQUEST_CUT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUT) {
            fromEditing = false;
            if (resultCode == RESULT_OK) {
                // The cut replaces the picture, and the branch below shows it.
                EraseData.image = CropState.croppedBitmap;
            }
        }
        // Splash and overlay have already stored their output in EraseData.image; text items in
        // editFrame are kept across these results.
        if (resultCode == RESULT_OK) {
            imageView.setImageBitmap(EraseData.image);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ExitDialogListener listener = new ExitDialogListener(this);
        // The labels are swapped ("No" is positive), so ExitDialogListener has to treat
        // BUTTON_NEGATIVE as yes.
        new AlertDialog.Builder(this).setMessage(R.string.exit_question)
                .setPositiveButton("No", listener).setNegativeButton("Yes", listener).show();
    }

    /**
     * Adds the words as a new text item in the centre of the picture, in the font at fontIndex.
     * Empty words add nothing.
     */
    void addTextItem(String words) {
        // trim makes whitespace-only input add nothing as well.
        if (words.trim().isEmpty()) {
            return;
        }
        ColorItemView item = new ColorItemView(this);
        item.textView.setText(words);
        item.textView.setTextSize(30);
        // fontIndex starts at 0, the first name that assets/fonts lists, and this class never
        // changes it.
        item.textView.setTypeface(Typeface.createFromAsset(getAssets(),
                fontAdapter.fonts.get(fontIndex)));
        // New items start red; the colour slider can change them later.
        item.setColorText(Color.RED);
        // WRAP_CONTENT with CENTER gravity puts every new item at the middle of the frame, on top
        // of earlier ones.
        editFrame.addView(item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void applySelection() {
        // Moves the slider to the selected item's colour so later slider changes start from it.
        colorSlider.setColor(selectedItem.textView.getCurrentTextColor());
    }

    /**
     * Draws the part of the frame under the picture, text items included, on white, writes it
     * to <external storage>/<app_name>/<time>.jpg and opens it.
     */
    void savePicture() {
        // The output is the size the image view has on screen, not the pixel size of
        // EraseData.image.
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so transparent areas are filled with white first instead of being
        // written as undefined colour.
        canvas.drawColor(Color.WHITE);
        // Moving the origin by the image view's position places its top-left corner at (0,0). With
        // the image at left 40 and top 120, frame point (40,120) lands at (0,0), and text outside
        // the image is clipped.
        canvas.translate(-imageView.getLeft(), -imageView.getTop());
        editFrame.draw(canvas);
        File folder = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name));
        // The result of mkdirs is not checked; a missing folder shows up as an IOException in
        // writePicture.
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        if (writePicture(bitmap, Bitmap.CompressFormat.JPEG, file)) {
            DisplayImageScreen.refreshGallery(file.getPath(), this);
            Intent intent = new Intent(this, DisplayImageScreen.class);
            intent.putExtra("imgPath", file.getPath());
            startActivity(intent);
        }
    }

    boolean writePicture(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        // try-with-resources closes the stream on every path; quality 100 is the JPEG maximum and
        // has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return true;
        } catch (IOException e) {
            // Only I/O failures are caught; FileNotFoundException when opening the file is one of
            // them.
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * One text item over the picture; a tap selects it through ColorItemClickListener.
     */
    class ColorItemView extends FrameLayout {
        TextView textView;

        ColorItemView(Context context) {
            super(context);
            textView = new TextView(context);
            addView(textView);
            // The qualified this passes the outer screen, since a plain this here is the item
            // view.
            setOnClickListener(new ColorItemClickListener(ImageEditingScreen.this, this));
        }

        void setColorText(int color) {
            textView.setTextColor(color);
        }
    }

    /**
     * Rows of the font dialog, one per file in assets/fonts, each shown in its own font.
     */
    class FontListAdapter extends BaseAdapter {
        ImageEditingScreen screen;
        ArrayList<String> fonts = new ArrayList<String>();
        Dialog dialog;

        FontListAdapter(ImageEditingScreen screen) {
            this.screen = screen;
            try {
                // list returns names relative to the folder, so the prefix is added to give the
                // asset path that createFromAsset needs.
                for (String name : screen.getAssets().list("fonts")) {
                    fonts.add("fonts/" + name);
                }
            } catch (IOException e) {
                // Wrapped as an unchecked exception so the constructor needs no throws clause.
                throw new IllegalStateException(e);
            }
        }

        void closeDialog() {
            // Dismisses the dialog most recently stored by the font button.
            dialog.dismiss();
        }

        @Override
        public int getCount() {
            return fonts.size();
        }

        @Override
        public Object getItem(int position) {
            return fonts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(screen);
            // Only the file name is shown; "fonts/Serif.ttf" becomes "Serif.ttf".
            row.setText(fonts.get(position).replace("fonts/", ""));
            row.setTextSize(22);
            row.setPadding(24, 24, 24, 24);
            // Each row is built fresh without reusing convertView, loading its typeface from
            // assets again so the row shows in its own font.
            row.setTypeface(Typeface.createFromAsset(screen.getAssets(), fonts.get(position)));
            // The listener gets the adapter and the row position, from which it can pick the font
            // and close the dialog.
            row.setOnClickListener(new FontItemClickListener(this, position));
            return row;
        }
    }
}
