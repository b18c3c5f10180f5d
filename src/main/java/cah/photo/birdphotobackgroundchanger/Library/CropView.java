/*
 * Builds freehand outlines for the free cut. A DOWN starts a Path, each MOVE extends it, and UP
 * closes it back to its start, stores it and widens CropState's bounds. onDraw then repaints every
 * stored outline plus any one still being drawn. The bounds keep the union of all outlines added
 * since CropState was last set.
 */
package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user draw a closed outline with a finger. On release the outline goes into
 * CropState.paths with PaintHolder.paint, and CropState's bounds widen to hold it.
 */
public class CropView extends View {
    private Path path;

    public CropView(Context context) {
        super(context);
        // A fresh outline paint: the save listener left the last one transparent.
        PaintHolder.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PaintHolder.paint.setStyle(Paint.Style.STROKE);
        PaintHolder.paint.setStrokeWidth(5);
        PaintHolder.paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each stored outline draws with the Paint saved beside it, not with the current one.
        for (Pair<Path, Paint> pair : CropState.paths)
            canvas.drawPath(pair.first, pair.second);
        if (path != null)
            canvas.drawPath(path, PaintHolder.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on a DOWN coming first, since only DOWN creates the path.
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                path.close();
                CropState.paths.add(new Pair<Path, Paint>(path, PaintHolder.paint));
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // The cast drops the fraction of left and top, while right and bottom round up:
                // bounds 80.6 to 300.2 give 80 and 301, so the integer box still covers the
                // outline.
                CropState.left = Math.min(CropState.left, (int) bounds.left);
                CropState.top = Math.min(CropState.top, (int) bounds.top);
                CropState.right = Math.max(CropState.right, (int) Math.ceil(bounds.right));
                CropState.bottom = Math.max(CropState.bottom, (int) Math.ceil(bounds.bottom));
                // Cleared so that onDraw does not draw the finished outline twice.
                path = null;
                break;
        }
        invalidate();
        return true;
    }
}
