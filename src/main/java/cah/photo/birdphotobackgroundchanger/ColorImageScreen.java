package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// SKELETON: to be written (issue 7)
public class ColorImageScreen extends Activity {
    int selectedPosition, overlayAlpha;
    ImageView overlayImage;

    class ImageAdapter extends BaseAdapter {
        ColorImageScreen screen;
        ArrayList<String> imagePaths;
        public int getCount() { return 0; }
        public Object getItem(int position) { return null; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) { return null; }
    }
}
