package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// SKELETON: to be written (issue 8)
public class DisplayImageScreen extends Activity {
    String galleryData, openedFrom;
    int neverCount, rateCount;
    Dialog rateDialog;

    static void refreshGallery(String path, Context context) { }
    void rateApp() { }
}
