package cah.photo.birdphotobackgroundchanger.Library;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the free cut shared by the cutting screen, its crop view and the save listener: the
 * drawn outlines, their bounds in image container coordinates, and the bitmaps before and after
 * the cut.
 */
public class CropState {
    public static List<Pair<Path, Paint>> paths = new ArrayList<Pair<Path, Paint>>();
    public static int left, top, right, bottom;
    public static Bitmap lastBitmap, croppedBitmap, pendingBitmap;
}
