package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the erased bird (EraseData.image) over a background. Background picks another one through
 * ImageFullBackgroundScreen, mirror sets the bird beside its mirror image through FreeCuttingScreen
 * and EchoMirrorScreen, and next passes the flattened picture on to ImageEditingScreen.
 */
public class EditingScreen extends Activity implements View.OnClickListener {
    /** Request code for FreeCuttingScreen, which passes EchoMirrorScreen's result code on. */
    private static final int REQUEST_MIRROR = 106;

    View pictureLayout;
    ImageView backgroundView, birdView;

    /**
     * A title-less dialog holding tip_layout with the text textId. The caller wires its close view.
     */
    static Dialog createTip(Activity activity, int textId) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.tip_layout);
        ((TextView) dialog.findViewById(R.id.tip_text)).setText(textId);
        return dialog;
    }

    /**
     * Draws view into a new bitmap, width pixels wide and as high as the view.
     */
    static Bitmap drawView(View view, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editingscreen);
        pictureLayout = findViewById(R.id.edit_picture);
        backgroundView = findViewById(R.id.edit_background);
        birdView = findViewById(R.id.edit_bird);
        birdView.setImageBitmap(EraseData.image);
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_mirror).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        Dialog tip = createTip(this, R.string.editing_tip);
        tip.findViewById(R.id.btn_tip_close).setOnClickListener(new EditingDismissListener(this, tip));
        tip.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_background:
                EditingChoiceListener choice = new EditingChoiceListener(this);
                new AlertDialog.Builder(this).setMessage(R.string.background_question)
                        .setPositiveButton("No", choice).setNegativeButton("Yes", choice).show();
                break;
            case R.id.btn_mirror:
                openMirror();
                break;
            case R.id.btn_next:
                EraseData.image = drawView(pictureLayout, pictureLayout.getWidth());
                startActivity(new Intent(this, ImageEditingScreen.class));
                break;
        }
    }

    /**
     * Saves the bird as a PNG in the cache folder and cuts it in FreeCuttingScreen. With neither
     * flag set, its save goes on to EchoMirrorScreen.
     */
    private void openMirror() {
        File file = new File(getCacheDir(), "mirror.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            ((BitmapDrawable) birdView.getDrawable()).getBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return;
        }
        StartingScreen.freeCuttingLaunched = false;
        ImageEditingScreen.fromEditing = false;
        Intent intent = new Intent(this, FreeCuttingScreen.class);
        intent.putExtra("fc_isFromMain", file.getAbsolutePath());
        startActivityForResult(intent, REQUEST_MIRROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 105) {
            backgroundView.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("bg_path")));
        } else if (requestCode == REQUEST_MIRROR) {
            birdView.setImageBitmap(EraseData.image);
        }
    }

    @Override
    public void onBackPressed() {
        EditingExitListener exit = new EditingExitListener(this);
        new AlertDialog.Builder(this).setMessage(R.string.exit_question)
                .setPositiveButton("No", exit).setNegativeButton("Yes", exit).show();
    }
}
