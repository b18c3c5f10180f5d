package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.view.View;

// SKELETON: to be written (issue 3)
public class CropView extends View {
    public CropView(Context context) { super(context); }
}
