package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written (issue 4)
public class EraseView extends View {
    public static final int DEFAULT_MODE = 0, ERASE_MODE = 1;
    public static int currentMode;

    public EraseView(Context context, Bitmap bitmap, int scaledWidth, int scaledHeight, int viewWidth, int viewHeight) { super(context); }
    public void setMode(int mode) { }
    public Bitmap getImage() { return null; }
}
