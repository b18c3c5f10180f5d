/*
 * Keeps a mutable scaled copy of the source bitmap with a Canvas on it; all erasing draws into
 * that copy, which getImage returns as is. Touch coordinates are shifted by the centring offsets
 * into bitmap space. Touches count only after setMode(ERASE_MODE). Each event then clears a line
 * from the last point to the new one and moves the brush circle to the finger.
 */
package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import cah.photo.birdphotobackgroundchanger.CircleBrush;

/**
 * Draws a mutable copy of the bitmap at the scaled size, centred in the view. In erase mode a
 * finger clears the copy to transparent along its path, and CircleBrush shows the brush under it.
 */
public class EraseView extends View {
    public static final int DEFAULT_MODE = 0, ERASE_MODE = 1;
    public static int currentMode;
    private static final float BRUSH_SIZE = 40;

    private final Bitmap image;
    private final Canvas imageCanvas;
    private final float left, top;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CircleBrush brush = new CircleBrush();
    /**
     * Starts at 0, DEFAULT_MODE, so touches are ignored until setMode is called.
     */
    private int mode;
    private float lastX, lastY;
    private boolean touching;

    public EraseView(Context context, Bitmap bitmap, int scaledWidth, int scaledHeight, int viewWidth, int viewHeight) {
        super(context);
        image = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        imageCanvas = new Canvas(image);
        // Centres the copy: a 1080-wide view with a 900-wide image gives left 90, and the float
        // division keeps half pixels, so a 1081-wide view gives 90.5.
        left = (viewWidth - scaledWidth) / 2f;
        top = (viewHeight - scaledHeight) / 2f;
        // CLEAR makes every covered pixel transparent whatever its colour; the 40-wide
        // round-capped stroke matches the brush circle's radius of 20.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(BRUSH_SIZE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        brush.setFillAlpha(120);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap getImage() {
        return image;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(image, left, top, null);
        if (touching) {
            canvas.drawPath(brush.getCirclePath(), brush.getFillPaint());
            canvas.drawPath(brush.getCirclePath(), brush.getStrokePaint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != ERASE_MODE)
            return false;
        int action = event.getAction();
        float x = event.getX() - left, y = event.getY() - top;
        // Resetting the last point on DOWN starts the first line at the finger instead of joining
        // it to where the previous gesture ended.
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        imageCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        lastX = x;
        lastY = y;
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        brush.setCircle(event.getX(), event.getY(), BRUSH_SIZE / 2, Path.Direction.CW);
        invalidate();
        return true;
    }
}
