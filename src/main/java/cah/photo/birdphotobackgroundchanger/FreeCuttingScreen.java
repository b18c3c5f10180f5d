package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cah.photo.birdphotobackgroundchanger.Library.CropState;
import cah.photo.birdphotobackgroundchanger.Library.CropView;

/**
 * Shows the photo named by the "fc_isFromMain" extra, fitted to the image container. Rotate turns it; cut lays a CropView over the container, on which the user
 * draws the outline that save cuts out.
 */
public class FreeCuttingScreen extends Activity {
    CropView cropView;
    RelativeLayout imageContainer, rootLayout;
    View toolsLayout, buttonPanel, hintView, saveButton;
    int containerWidth, containerHeight;
    Bitmap resultBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freecuttingscreen);
        rootLayout = findViewById(R.id.rootLayout);
        imageContainer = findViewById(R.id.imageContainer);
        toolsLayout = findViewById(R.id.toolsLayout);
        buttonPanel = findViewById(R.id.buttonPanel);
        hintView = findViewById(R.id.hintView);
        saveButton = findViewById(R.id.btnsave);
        findViewById(R.id.btnback).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.btnrotate).setOnClickListener(new CropResetClickListener(this));
        findViewById(R.id.btncut).setOnClickListener(v -> rootLayout.post(new HideViewsRunnable(this)));
        saveButton.setOnClickListener(new CropSaveClickListener(this));
        resetCropping();

        CropState.pendingBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("fc_isFromMain"));
        if (CropState.pendingBitmap == null) {
            finish();
            return;
        }
        imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this));
        // Runs after the first layout pass, when CropLayoutListener has recorded the container size.
        imageContainer.post(() -> {
            CropState.pendingBitmap = scaleBitmap(CropState.pendingBitmap, containerWidth, containerHeight);
            showBitmap(CropState.pendingBitmap);
        });
    }

    /**
     * Hands the result of EchoMirrorScreen on to this screen's own caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 601) {
            setResult(resultCode, data);
            finish();
        }
    }

    Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Clears the outlines and their bounds and shows the tools again.
     */
    void resetCropping() {
        CropState.paths.clear();
        CropState.left = CropState.top = Integer.MAX_VALUE;
        CropState.right = CropState.bottom = 0;
        toolsLayout.setVisibility(View.VISIBLE);
        buttonPanel.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Lays a new crop view exactly over the image container, so its touches are in container
     * coordinates.
     */
    void onViewsHidden() {
        cropView = new CropView(this);
        cropView.setOnTouchListener(new HideHintTouchListener(this));
        rootLayout.addView(cropView, new RelativeLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) imageContainer.getLayoutParams()));
        hintView.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }

    Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap to fit inside width x height, keeping its aspect ratio.
     */
    Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    void showBitmap(Bitmap bitmap) {
        ((ImageView) findViewById(R.id.bitimgview)).setImageBitmap(bitmap);
    }
}
