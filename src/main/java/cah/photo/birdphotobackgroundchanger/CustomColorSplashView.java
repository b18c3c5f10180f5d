package cah.photo.birdphotobackgroundchanger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.widget.ImageView;

// SKELETON: to be written (issue 7)
public class CustomColorSplashView extends ImageView {
    static float scale;
    int pointerCount, lastPointerCount, mode;
    PointF touchPoint, lastPoint = new PointF(), startPoint = new PointF();
    float touchOffset, bitmapX, bitmapY, brushSize, dragX, dragY;
    float[] matrixValues = new float[9];
    Paint brushPaint;
    Matrix viewMatrix = new Matrix();
    boolean isDrawing;
    Path cursorPath = new Path(), drawPath = new Path(), screenPath = new Path();
    Canvas drawCanvas;

    public CustomColorSplashView(Context context) { super(context); }
    void setOtherColor(int color) { }
}
