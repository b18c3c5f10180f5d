/*
 * Lets the user pick an overlay picture and blend it over the shared picture. onCreate fills a
 * grid with a "none" entry followed by every file in the overlay folder. ImageAdapter builds one
 * cell per entry and passes each tap, with the adapter and position, to ImageChoiceListener. Done
 * reads whatever drawable overlayImage holds at that moment, so the grid must have put the choice
 * there first.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays an overlay from files/bird_data/overlay over EraseData.image at overlayAlpha. Done flattens
 * both into EraseData.image with RESULT_OK; back returns RESULT_CANCELED.
 */
public class ColorImageScreen extends Activity implements View.OnClickListener {
    /**
     * selectedPosition starts at 0, so the "none" cell is highlighted first; overlayAlpha uses
     * Drawable's 0–255 scale, so 128 is about half opacity.
     */
    int selectedPosition, overlayAlpha = 128;
    ImageView overlayImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorimagescreen);
        ((ImageView) findViewById(R.id.picture_image)).setImageBitmap(EraseData.image);
        overlayImage = findViewById(R.id.overlay_image);
        ArrayList<String> imagePaths = new ArrayList<String>();
        // The placeholder keeps positions aligned: position n above 0 is the file at index n-1 of
        // the sorted list.
        imagePaths.add("none");
        File[] files = new File(getFilesDir(), "bird_data/overlay").listFiles();
        // File's natural order compares pathnames, so the grid order is the same on every run.
        Arrays.sort(files);
        for (File file : files) {
            imagePaths.add(file.getAbsolutePath());
        }
        ((GridView) findViewById(R.id.overlay_grid)).setAdapter(new ImageAdapter(this, imagePaths));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /** Done draws the overlay stretched over the whole picture at overlayAlpha; back only finishes. */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            // A Canvas needs a mutable bitmap, so the overlay is drawn on a mutable ARGB_8888
            // copy, not on EraseData.image itself.
            Bitmap picture = EraseData.image.copy(Bitmap.Config.ARGB_8888, true);
            Drawable overlay = overlayImage.getDrawable();
            // With no drawable set, the unchanged copy is still stored and RESULT_OK is still
            // returned.
            if (overlay != null) {
                // The bounds stretch the overlay to the picture's size whatever its aspect ratio;
                // a 200x100 overlay on an 800x600 picture is scaled 4x across and 6x down.
                overlay.setBounds(0, 0, picture.getWidth(), picture.getHeight());
                overlay.setAlpha(overlayAlpha);
                overlay.draw(new Canvas(picture));
            }
            EraseData.image = picture;
            setResult(RESULT_OK);
        }
        finish();
    }

    class ImageAdapter extends BaseAdapter {
        ColorImageScreen screen;
        ArrayList<String> imagePaths;

        ImageAdapter(ColorImageScreen screen, ArrayList<String> imagePaths) {
            this.screen = screen;
            this.imagePaths = imagePaths;
        }

        public int getCount() {
            return imagePaths.size();
        }

        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /** Item 0 shows the "none" image; the selected item has the press colour behind it. */
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new cell, decodes its file again
            // and attaches a new listener.
            ImageView item = (ImageView) getLayoutInflater().inflate(R.layout.overlayitem, parent, false);
            if (position == 0) {
                item.setImageResource(R.drawable.none);
            } else {
                item.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
            }
            item.setBackgroundColor(position == selectedPosition ? getResources().getColor(R.color.whole_presscolor) : Color.TRANSPARENT);
            item.setOnClickListener(new ImageChoiceListener(this, position));
            return item;
        }
    }
}
