/*
 * Shows one saved picture and handles deleting it and leaving the screen. onCreate reads the path
 * and origin extras and the rating counters, decodes the file into the view and wires the two
 * buttons. Back leaves at once when shownever is set; otherwise it builds a rating dialog. That
 * dialog's rate and later buttons send their clicks to the same onClick as the screen's own
 * buttons.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows one saved creation, named by the imgPath extra. Delete asks first through
 * DeleteConfirmListener. Back asks for a rating until shownever is set in the apprater
 * preferences, then goes back to MyCreationScreen when opened from its grid ("adpt").
 */
public class DisplayImageScreen extends Activity implements View.OnClickListener {
    String galleryData, openedFrom;
    int neverCount, rateCount;
    Dialog rateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayimagescreen);
        galleryData = getIntent().getStringExtra("imgPath");
        openedFrom = getIntent().getStringExtra("from");
        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        neverCount = prefs.getInt("show_never", 0);
        rateCount = prefs.getInt("show_rate", 0);
        ((ImageView) findViewById(R.id.displayimage)).setImageBitmap(BitmapFactory.decodeFile(galleryData));
        findViewById(R.id.btndisplayback).setOnClickListener(this);
        findViewById(R.id.btndisplaydelete).setOnClickListener(this);
    }

    /**
     * Rescans the file, so the gallery adds or drops it.
     */
    static void refreshGallery(String path, Context context) {
        // The null MIME types let the scanner infer the type from the file extension; no
        // completion callback is needed.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Opens the store page of this app.
     */
    void rateApp() {
        // The store link is built from the running package name, so it follows the installed app
        // id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                + getPackageName())));
    }

    @Override
    public void onBackPressed() {
        if (getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("shownever", false)) {
            // equalsIgnoreCase on a null extra returns false, so without the "from" extra the
            // screen just finishes.
            if ("adpt".equalsIgnoreCase(openedFrom)) {
                startActivity(new Intent(this, MyCreationScreen.class));
            }
            finish();
            return;
        }
        // A new dialog is built on each back press and rateDialog keeps the most recent one.
        rateDialog = new Dialog(this);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets rate_layout's own shape show without the default
        // dialog frame.
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rateDialog.setContentView(R.layout.rate_layout);
        rateDialog.findViewById(R.id.btnrate).setOnClickListener(this);
        rateDialog.findViewById(R.id.btnlater).setOnClickListener(this);
        rateDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btndisplaydelete:
                DeleteConfirmListener listener = new DeleteConfirmListener(this);
                new AlertDialog.Builder(this).setMessage(R.string.delete_question)
                        .setPositiveButton(R.string.yes, listener)
                        .setNegativeButton(R.string.no, listener).show();
                break;
            case R.id.btnrate:
                // The rate step is posted to this thread's queue, so it runs after this click
                // returns, while "later" runs at once.
                new Handler().post(new ShowRateRunnable(this));
                break;
            case R.id.btnlater:
                new ShowNeverRunnable(this).run();
                break;
            default:
                // The display back button, and any other id, go through the rating check in
                // onBackPressed.
                onBackPressed();
                break;
        }
    }
}
