package cah.photo.birdphotobackgroundchanger.Library;

import android.graphics.Paint;

/**
 * The outline paint that the crop view draws with; the save listener makes it transparent before
 * the image is captured.
 */
public class PaintHolder {
    public static Paint paint = new Paint();
}
