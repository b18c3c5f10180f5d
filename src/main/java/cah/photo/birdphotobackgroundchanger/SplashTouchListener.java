/*
 * Touch handler for the color splash view that either paints along the finger or pans the image,
 * depending on the view's mode. Each event shifts the touch point up by three touch offsets and
 * converts it to bitmap coordinates from the stored matrix values. ACTION_DOWN and ACTION_MOVE
 * build a cursor circle, a bitmap-space draw path and a screen-space path. ACTION_UP draws the
 * bitmap path into drawCanvas and clears all paths. Every event ends by applying viewMatrix to the
 * view and redrawing.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {
    final CustomColorSplashView splashView;

    SplashTouchListener(CustomColorSplashView customColorSplashView) {
        this.splashView = customColorSplashView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        splashView.pointerCount = event.getPointerCount();
        // The point is moved up by 3 * touchOffset; for example, with touchOffset 10 a touch at
        // y=500 is treated as y=470.
        splashView.touchPoint = new PointF(event.getX(), event.getY() - (3 * splashView.touchOffset));
        // touch point mapped into bitmap coordinates
        splashView.bitmapX = (splashView.touchPoint.x - splashView.matrixValues[2]) / splashView.matrixValues[0];
        splashView.bitmapY = (splashView.touchPoint.y - splashView.matrixValues[5]) / splashView.matrixValues[4];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While touching, the stroke width is multiplied by the view scale so it matches
                // the zoomed image; ACTION_UP sets it back to the unscaled size for the bitmap.
                splashView.brushPaint.setStrokeWidth(splashView.brushSize * CustomColorSplashView.scale);
                splashView.brushPaint.setMaskFilter(null);
                // The shader follows viewMatrix during the touch, so it sits in the same space as
                // the moved image until ACTION_UP swaps in an identity matrix.
                splashView.brushPaint.getShader().setLocalMatrix(splashView.viewMatrix);
                splashView.dragX = 0;
                splashView.dragY = 0;
                // lastPoint tracks the pan delta between moves, and startPoint is kept so a tap
                // can be detected on release.
                splashView.lastPoint.set(splashView.touchPoint);
                splashView.startPoint.set(splashView.lastPoint);
                // modes 1 and 3 move the image instead of painting
                if (!(splashView.mode == 1 || splashView.mode == 3)) {
                    splashView.isDrawing = true;
                }
                splashView.cursorPath.reset();
                splashView.cursorPath.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                splashView.cursorPath.addCircle(splashView.touchPoint.x, splashView.touchPoint.y, (splashView.brushSize * CustomColorSplashView.scale) / 2f, Path.Direction.CW);
                splashView.drawPath.moveTo(splashView.bitmapX, splashView.bitmapY);
                splashView.screenPath.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(splashView.mode == 1 || splashView.mode == 3) && splashView.isDrawing) {
                    splashView.cursorPath.reset();
                    splashView.cursorPath.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                    splashView.cursorPath.addCircle(splashView.touchPoint.x, splashView.touchPoint.y, (splashView.brushSize * CustomColorSplashView.scale) / 2f, Path.Direction.CW);
                    splashView.drawPath.lineTo(splashView.bitmapX, splashView.bitmapY);
                    splashView.screenPath.lineTo(splashView.touchPoint.x, splashView.touchPoint.y);
                } else {
                    // Panning happens only when both this event and the previous one had a single
                    // pointer, so the jump when a second finger lands or lifts is not applied.
                    if (splashView.lastPointerCount == 1 && splashView.pointerCount == 1) {
                        splashView.viewMatrix.postTranslate(splashView.touchPoint.x - splashView.lastPoint.x, splashView.touchPoint.y - splashView.lastPoint.y);
                    }
                    // lastPoint is updated even when no pan was applied, so the next move measures
                    // from here.
                    splashView.lastPoint.set(splashView.touchPoint.x, splashView.touchPoint.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (splashView.mode == 1) {
                    // Only mode 1 copies viewMatrix back into matrixValues, so in that mode the
                    // bitmap mapping follows a pan only after the finger lifts.
                    splashView.viewMatrix.getValues(splashView.matrixValues);
                }
                int dy = (int) Math.abs(splashView.touchPoint.y - splashView.startPoint.y);
                // Movement under 3 pixels on both axes from the down point counts as a tap; for
                // example, down at (100,100) and up at (102,101) calls performClick.
                if (((int) Math.abs(splashView.touchPoint.x - splashView.startPoint.x)) < 3 && dy < 3) {
                    splashView.performClick();
                }
                if (splashView.isDrawing) {
                    // The brush goes back to the unscaled size and an identity shader matrix
                    // because drawPath is in bitmap coordinates, not screen coordinates.
                    splashView.brushPaint.setStrokeWidth(splashView.brushSize);
                    splashView.brushPaint.setMaskFilter(null);
                    splashView.brushPaint.getShader().setLocalMatrix(new Matrix());
                    splashView.drawCanvas.drawPath(splashView.drawPath, splashView.brushPaint);
                }
                splashView.cursorPath.reset();
                // All paths are reset so the next ACTION_DOWN starts a new stroke rather than
                // extending this one.
                splashView.drawPath.reset();
                splashView.screenPath.reset();
                splashView.isDrawing = false;

                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a second finger ends mode 2 and returns the view to mode 0.
                if (splashView.mode == 2) {
                    splashView.mode = 0;
                }
                break;
            }
            default:
                break;
        }
        // Saved so the next ACTION_MOVE can tell whether the pointer count changed since this
        // event.
        splashView.lastPointerCount = splashView.pointerCount;
        splashView.setImageMatrix(splashView.viewMatrix);
        splashView.invalidate();
        return true;
    }
}
