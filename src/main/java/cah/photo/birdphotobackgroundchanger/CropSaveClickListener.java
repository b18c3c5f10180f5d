/*
 * Turns the traced crop paths into a cut-out bitmap and moves on to the next screen. The image
 * container is captured, the paths stored in CropState are filled as a mask, and the capture is
 * drawn through that mask so only pixels inside the paths remain. The result is trimmed to the
 * CropState bounds and stored in CropState and on the screen. The flow then returns to the editor,
 * opens the mirror screen, or opens the erase screen. A crop five pixels wide or narrower is
 * rejected and cropping starts again.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.PaintHolder;

class CropSaveClickListener implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CropSaveClickListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The shared paint is set to transparent and the crop view is redrawn before the capture
        // below is taken.
        PaintHolder.paint.setColor(Color.TRANSPARENT);

        screen.cropView.invalidate();

        Bitmap bitmap = screen.captureView(screen.imageContainer);
        Bitmap new_bitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());

        Canvas c = new Canvas(new_bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Pair[] p = CropState.paths.toArray(new Pair[CropState.paths
                .size()]);

        // The paths are filled with the default opaque paint, which gives a mask of the selected
        // area.
        for (Pair pair : p)
            c.drawPath((Path) pair.first, paint);

        // SRC_IN keeps captured pixels only where the mask is already drawn, and everything else
        // stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, 0, 0, paint);

        Matrix m = new Matrix();
        m.postScale(1, 1);

        // Bounds are clamped to the bitmap for createBitmap; for example, right 1100 on a
        // 1080-wide bitmap becomes 1080.
        if (CropState.left < 0)
            CropState.left = 0;

        if (CropState.top < 0)
            CropState.top = 0;

        if (CropState.bottom > new_bitmap.getHeight())
            CropState.bottom = new_bitmap.getHeight();

        if (CropState.right > new_bitmap.getWidth())
            CropState.right = new_bitmap.getWidth();

        // A width of 5 pixels or less counts as no crop.
        if (CropState.right - CropState.left > 5) {
            CropState.lastBitmap = Bitmap.createBitmap(new_bitmap,
                    CropState.left, CropState.top, CropState.right
                            - CropState.left, CropState.bottom
                            - CropState.top, m, true);
            CropState.croppedBitmap = CropState.lastBitmap;
            screen.rootLayout.removeView(screen.cropView);
            screen.resultBitmap = CropState.croppedBitmap;
            // There are three exits: back to the editor with RESULT_OK, on to the mirror screen
            // with request 601, or, when freeCuttingLaunched is set, clearing that flag and
            // replacing this screen with the erase screen.
            if (ImageEditingScreen.fromEditing) {
                Log.e("Free cut", "going");
                Intent i = new Intent();
                screen.setResult(Activity.RESULT_OK, i);
                screen.finish();
            } else {
                if (!StartingScreen.freeCuttingLaunched) {
                    Log.e("Free cut", "going");
                    Intent in = new Intent(screen, EchoMirrorScreen.class);
                    screen.startActivityForResult(in, 601);
                } else {
                    Log.e("StartingScreen", "going");
                    StartingScreen.freeCuttingLaunched = false;
                    Intent in = new Intent(screen, ImageEraseScreen.class);
                    screen.startActivity(in);
                    screen.finish();
                }
            }
            View imageView = screen
                    .findViewById(R.id.bitimgview);
            imageView.setEnabled(false);
        } else {
            Toast.makeText(screen.getApplicationContext(),
                    "Please crop image first", Toast.LENGTH_SHORT).show();
            screen.rootLayout.removeView(screen.cropView);
            screen.resetCropping();
        }
    }
}
