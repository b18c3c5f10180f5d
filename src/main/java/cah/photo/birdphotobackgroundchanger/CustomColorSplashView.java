package cah.photo.birdphotobackgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

/**
 * Shows the picture in grey, fitted to the view by viewMatrix. SplashTouchListener paints strokes onto
 * that grey working bitmap with brushPaint, whose shader holds the bitmap the current mode paints
 * with: the original colours, the grey copy or a solid picked colour.
 */
public class CustomColorSplashView extends ImageView {
    static float scale;
    int pointerCount, lastPointerCount, mode;
    PointF touchPoint, lastPoint = new PointF(), startPoint = new PointF();
    float touchOffset, bitmapX, bitmapY, brushSize, dragX, dragY;
    float[] matrixValues = new float[9];
    Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG), cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Matrix viewMatrix = new Matrix();
    boolean isDrawing;
    Path cursorPath = new Path(), drawPath = new Path(), screenPath = new Path();
    Canvas drawCanvas;
    Bitmap originalBitmap, greyBitmap, workingBitmap;

    public CustomColorSplashView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        touchOffset = 10 * getResources().getDisplayMetrics().density;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        setOnTouchListener(new SplashTouchListener(this));
    }

    /** Shows a grey copy of picture as the working bitmap; the brush paints the original colours. */
    void setPicture(Bitmap picture) {
        originalBitmap = picture;
        greyBitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix greyMatrix = new ColorMatrix();
        greyMatrix.setSaturation(0);
        Paint greyPaint = new Paint();
        greyPaint.setColorFilter(new ColorMatrixColorFilter(greyMatrix));
        new Canvas(greyBitmap).drawBitmap(picture, 0, 0, greyPaint);
        workingBitmap = greyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(workingBitmap);
        setImageBitmap(workingBitmap);
        setBrushBitmap(originalBitmap);
    }

    void setBrushBitmap(Bitmap bitmap) {
        brushPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    void setOtherColor(int color) {
        Bitmap colorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        colorBitmap.eraseColor(color);
        setBrushBitmap(colorBitmap);
    }

    /** Fits the picture into the view, centred; the brush is 30 dp wide on the screen. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewMatrix.setRectToRect(new RectF(0, 0, workingBitmap.getWidth(), workingBitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        viewMatrix.getValues(matrixValues);
        scale = matrixValues[0];
        brushSize = 30 * getResources().getDisplayMetrics().density / scale;
        setImageMatrix(viewMatrix);
    }

    /** Draws the stroke in progress and the brush circle over the picture. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawing) {
            canvas.drawPath(screenPath, brushPaint);
        }
        canvas.drawPath(cursorPath, cursorPaint);
    }
}
