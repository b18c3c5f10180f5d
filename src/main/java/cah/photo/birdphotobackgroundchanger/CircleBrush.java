/*
 * Holds a black stroke paint, a gray fill paint and one reusable circle path, so a caller can draw
 * an outlined, shaded circle with the same objects each time. setCircle replaces the path's
 * contents, and setFillAlpha changes only the fill's transparency.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleBrush {
    private Paint strokePaint;
    private Paint fillPaint;
    private Path circlePath;

    public CircleBrush() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(8f);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStrokeWidth(8f);
        fillPaint.setStyle(Paint.Style.FILL);

        circlePath = new Path();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setCircle(float x, float y, float radius, Path.Direction dir) {
        // Reset comes first so the path holds only this circle; without it, each call would add
        // one more circle to the path.
        circlePath.reset();
        circlePath.addCircle(x, y, radius, dir);
    }

    public void setFillAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Path getCirclePath() {
        return circlePath;
    }

}
