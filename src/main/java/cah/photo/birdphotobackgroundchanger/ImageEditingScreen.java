package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

// SKELETON: to be written (issue 6)
public class ImageEditingScreen extends Activity {
    static boolean fromEditing;
    static ColorItemView selectedColor;
    static ImageEditingAdListener adManager;
    AdView adView;
    int fontIndex;

    void applySelection() { }

    class ColorItemView extends FrameLayout {
        TextView textView;
        ColorItemView(Context context) { super(context); }
        void setColorText(int color) { }
    }

    class FontListAdapter {
        ImageEditingScreen screen;
        ArrayList<String> fonts;
        void closeDialog() { }
    }
}
