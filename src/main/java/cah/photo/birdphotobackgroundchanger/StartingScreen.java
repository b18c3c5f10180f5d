package cah.photo.birdphotobackgroundchanger;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen. It starts the camera, gallery pick and saved creations, handles the drawer links,
 * and on first run unpacks the bundled bird_data assets into internal storage.
 */
public class StartingScreen extends AppCompatActivity implements View.OnClickListener {
    private AdView adView;
    ImageView cameraButton, galleryButton, creationButton, drawerButton;
    DrawerLayout drawerLayout;
    LinearLayout moreAppsLayout, rateUsLayout, shareAppLayout,
            privacyPolicyLayout;

    /**
     * Set to true just before FreeCuttingScreen is started from a camera or gallery result.
     * Nothing in this class sets it back to false.
     */
    public static Boolean freeCuttingLaunched = false;

    /**
     * Request code for launching the Camera
     */
    private static final int REQUEST_CAMERA = 4;

    /**
     * Request code for launching the Photo Gallery
     */
    private static final int REQUEST_GALLERY = 5;

    /**
     * Request codes for the permissions asked before the camera, the gallery, the creations and
     * the asset unpack. onRequestPermissionsResult resumes the action that asked.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_GALLERY_PERMISSION = 2;
    private static final int REQUEST_MYCREATION_PERMISSION = 3;
    private static final int REQUEST_DEFAULT = 7;

    /**
     * Temporary file for saving the photos taken
     */
    File tempPhotoFile;

    /**
     * Copies inputStream to getFilesDir()/fileName in 1 KB chunks, replacing any existing file of
     * that name, and closes both streams, on failure too. Returns null on IOException.
     */
    private File saveStreamToFile(InputStream inputStream, String fileName) {

        /*
        saves inputStream to a file. Returns null if operation not successful.
         */

        File file = new File(getFilesDir() + "/" + fileName);
        try (InputStream input = inputStream; FileOutputStream outputStream = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int length;

            // The loop ends when read reports end of stream (-1).
            while ((length = input.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            return file;

        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return null;
        }
    }

    /**
     * Returns the DATA column of the first row for uri. It closes the cursor and throws if that
     * column is missing, and is used only as the fallback when getImagePath throws.
     */
    public static String getDataColumnPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Resolves a picked image uri to a file path through the DATA column. If the resolver returns
     * no cursor, the uri's own path is used instead.
     */
    public static String getImagePath(Context context, Uri uri) {
        String imagePath;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor == null) {
            imagePath = uri.getPath();
        } else {
            cursor.moveToFirst();
            // getColumnIndex gives -1 when DATA is absent, and getString may then throw after the
            // cursor is closed. onActivityResult catches that and retries with getDataColumnPath.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            try {
                imagePath = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }

        return imagePath;
    }

    /**
     * Runs unzipAsset off the main thread behind a progress dialog that cannot be cancelled. On
     * failure it shows a toast and finishes the activity.
     */
    public class UnzipAssetTask extends AsyncTask<String, String, String> {

        /*
        *Class for unzipping asset files in background
         */

        String assetName;
        String password;
        String targetName;

        ProgressDialog progressDialog;

        Boolean unzipSucceeded = false;

        UnzipAssetTask(String assetName, String password, String targetName) {
            this.assetName = assetName;
            this.password = password;
            this.targetName = targetName;
        }

        @Override
        protected String doInBackground(String... strings) {
            // This runs on the worker thread. onPostExecute reads the result on the main thread.
            unzipSucceeded = unzipAsset(assetName, password, targetName);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(!unzipSucceeded){
                Toast.makeText(StartingScreen.this, "File Not Found", Toast.LENGTH_SHORT).show();
                finish();
            }

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(StartingScreen.this);
            progressDialog.setMessage("Preparing data...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Copies assetName to getFilesDir()/targetName and extracts its entries into getFilesDir(),
     * with password passed on when zipFile.isEncrypted() holds. Returns true only when the copy and the
     * extraction both complete without an exception.
     */
    public boolean unzipAsset(String assetName, String password, String targetName) {

        /*
        Copies the zip asset into the app directory and extracts it there
         */

        Log.e("unzipfile","is : ");
        AssetManager assetManager = getAssets();
        InputStream inputStream;

        try {
            // extract zip file from asset
            inputStream = assetManager.open(assetName);

            // Write the extracted file to the disk
            File file = saveStreamToFile(inputStream, targetName);

            // Open the zip file
            try {
                ZipFile zipFile = new ZipFile(file);

                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password);
                }

                //Extract all the files
                zipFile.extractAll(getFilesDir() + "/");
                new File(getFilesDir(), "bird_data/.done").createNewFile();

                Log.e("zipFile","is : " + getFilesDir() + "/");

                return true;

            } catch (ZipException e) {
                Log.e("error", e.getMessage());
                return false;
            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
            return false;
        }
    }

    /**
     * Both storage and camera are requested for every caller, including gallery and creations.
     * Returns true only when both are already granted. Otherwise it starts the request with
     * REQUEST_CODE and returns false, and the action resumes in onRequestPermissionsResult.
     */
    boolean requestCameraAndStoragePermissions(int REQUEST_CODE) {

        /*Method to access and request Camera and External Storage permissions*/

        int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permissionCheckStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (permissionCheckStorage != PackageManager.PERMISSION_GRANTED) {
            // permission is not granted
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionCheckCamera != PackageManager.PERMISSION_GRANTED) {
            // permission is not granted
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Handles the result of the camera and gallery activities
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        /* Start the cutting screen with the chosen photo
         */
        if (resultCode == RESULT_OK) {
            // This stays null if both path lookups throw, and that null is then passed on as the
            // extra.
            String selectedImagePath = null;
            switch (requestCode) {
                case REQUEST_CAMERA:

                    freeCuttingLaunched = true;

                    // The camera wrote the photo to tempPhotoFile through EXTRA_OUTPUT, so data is
                    // not read for this request.
                    String path = tempPhotoFile.getAbsolutePath();

                    Intent intent = new Intent(StartingScreen.this,
                            FreeCuttingScreen.class);
                    // The extra named fc_isFromMain holds the image file path.
                    intent.putExtra("fc_isFromMain", path);
                    startActivity(intent);
                    break;

                case REQUEST_GALLERY:

                    if (data != null) {
                        Uri selectedImageUri = data.getData();

                        try {
                            selectedImagePath = getImagePath(
                                    getApplicationContext(), selectedImageUri);
                        } catch (Exception e1) {
                            // Second attempt, using the query that asks for the DATA column only.
                            try {
                                selectedImagePath = getDataColumnPath(
                                        getApplicationContext(), selectedImageUri);
                            } catch (Exception e2) {
                                Toast.makeText(getApplicationContext(),
                                        "Load Image failed. Try again",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                        try {
                            freeCuttingLaunched = true;

                            intent = new Intent(StartingScreen.this,
                                    FreeCuttingScreen.class);
                            intent.putExtra("fc_isFromMain", selectedImagePath);
                            startActivity(intent);

                        } catch (Exception e) {
                            Log.e("err1", e.getMessage() + "-");
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            showExitDialog();
        }
    }

    /**
     * Exit confirmation. Yes goes to StartingBackClickListener and No cancels the dialog. The
     * transparent window background lets exit_layout supply the visible frame.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.exit_layout);
        ImageView btnYes = dialog.findViewById(R.id.btndi_yes);
        ImageView btnNo = dialog.findViewById(R.id.btndi_no);
        btnYes.setOnClickListener(new StartingBackClickListener(this));
        btnNo.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Intent i = null;

        /*
        Checking for permissions and launching required activities
         */

        switch (view.getId()) {
            case R.id.btncamera:

                // Both branches build the same intent. On M and above it is reached only after
                // both permissions are already granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!requestCameraAndStoragePermissions(REQUEST_CAMERA_PERMISSION)) {
                        return;
                    }

                    //call camera
                    i = new Intent("android.media.action.IMAGE_CAPTURE");
                    i.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempPhotoFile));
                } else {
                    //call camera
                    i = new Intent("android.media.action.IMAGE_CAPTURE");
                    i.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempPhotoFile));
                }
                startActivityForResult(i, REQUEST_CAMERA);
                break;
            case R.id.btngallery:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!requestCameraAndStoragePermissions(REQUEST_GALLERY_PERMISSION)) {
                        return;
                    }
                    i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                } else {
                    i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                }
                startActivityForResult(i, REQUEST_GALLERY);
                break;

            case R.id.btncreation:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!requestCameraAndStoragePermissions(REQUEST_MYCREATION_PERMISSION)) {
                        return;
                    }
                    i = new Intent(StartingScreen.this, MyCreationScreen.class);
                } else {
                    i = new Intent(StartingScreen.this, MyCreationScreen.class);
                }

                startActivity(i);
                break;
        	case R.id.draweriv:
        		/* Opening the Drawer layout on drawer button click
                 */
        		drawerLayout.openDrawer(GravityCompat.START);
        		break;


        	case R.id.moreapps_ly:
        		i = new Intent(
        				Intent.ACTION_VIEW,
        				Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio"));
        		startActivity(i);
        		drawerLayout.closeDrawer(GravityCompat.START);
        		break;
        	case R.id.rateus_ly:
        		// Rating and sharing both point at this app's own store listing, built from
        		// getPackageName().
        		i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                        + this.getPackageName()));
        		startActivity(i);
        		drawerLayout.closeDrawer(GravityCompat.START);
        		break;
        	case R.id.shareapp_ly:
        		Intent sendIntent = new Intent();
        		sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Try this awesome application "
                                + getResources().getString(R.string.app_name) + " "
                                + ".click the link to download now "
                                + "http://play.google.com/store/apps/details?id="
                                + this.getPackageName());
                i = Intent.createChooser(sendIntent, "Share using");
                startActivity(i);
        		drawerLayout.closeDrawer(GravityCompat.START);
        		break;
             case R.id.privacypolicy_ly :
            	 i = new Intent(StartingScreen.this,PrivacyPolicyActivity.class);
            	 startActivity(i);
            	 drawerLayout.closeDrawer(GravityCompat.START);
         		 break;
        	
        	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerpage);

        com.google.android.gms.ads.MobileAds
                .initialize(this,this.getString(R.string.app_id));

        adView = findViewById(R.id.adView);

        /* Request for Ads
         */
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        StrictMode.setVmPolicy(builder.build());
        
        // Temporary file for photo
        String state = Environment.getExternalStorageState();
        // Shared external storage is used when it is mounted, otherwise the app's internal files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            tempPhotoFile = new File(
                    Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpeg");
        }

        // Below M the unpack runs here at once. On M and above, it runs here only if both
        // permissions are already granted. Otherwise it runs from onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || (requestCameraAndStoragePermissions(REQUEST_DEFAULT))) {

        /*
        Checking if the default photos for element selection are already unzipped
        and unzipping the default photos if not present
         */
            File f = new File(this.getFilesDir() + "/bird_data");

            Log.e("File","is : "+ f.getAbsolutePath());

            // bird_data is created before the task starts, and bird_data/.done only when the unpack
            // completes, so a failed or interrupted unpack runs again on the next start.
            if (!new File(f, ".done").exists()) {
                f.mkdir();

                // The asset is first copied to getFilesDir()/bird_data.zip and then extracted into
                // getFilesDir().
                new UnzipAssetTask("bird_data.zip","bird2552", "bird_data.zip").execute();
            }
        }



        // Views are wired after the ad and permission steps. None of these clicks can fire before
        // onCreate returns.
        cameraButton = this.findViewById(R.id.btncamera);
        galleryButton = this.findViewById(R.id.btngallery);
        creationButton = this.findViewById(R.id.btncreation);
       
        drawerButton = this.findViewById(R.id.draweriv);
        
        drawerLayout = this.findViewById(R.id.drawer_layout);
        
        moreAppsLayout = this.findViewById(R.id.moreapps_ly);
        rateUsLayout = this.findViewById(R.id.rateus_ly);
        shareAppLayout = this.findViewById(R.id.shareapp_ly);
        privacyPolicyLayout = this.findViewById(R.id.privacypolicy_ly);
        
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        creationButton.setOnClickListener(this);
        
        drawerButton.setOnClickListener(this);

        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Resumes the action that asked, keyed by request code: 1 camera, 2 gallery, 3 creations, 7
     * asset unpack. Camera, gallery and creations resume only when every permission asked for was
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted && requestCode != REQUEST_DEFAULT) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
                i.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempPhotoFile));
                startActivityForResult(i, REQUEST_CAMERA);
                break;

            case REQUEST_GALLERY_PERMISSION:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                break;
            case REQUEST_MYCREATION_PERMISSION:
                Intent iLaunch = new Intent(StartingScreen.this, MyCreationScreen.class);
                startActivity(iLaunch);
                break;

            // Same steps as the unpack in onCreate. Keep the two copies matching.
            case REQUEST_DEFAULT:

        /*
        Checking if the default photos for element selection are already unzipped
        and unzipping the default photos if not present
         */
                File f = new File(this.getFilesDir() + "/bird_data");

                Log.e("File","is : "+ f.getAbsolutePath());

                if (!new File(f, ".done").exists()) {
                    f.mkdir();

                    new UnzipAssetTask("bird_data.zip","bird2552", "bird_data.zip").execute();
                }
                break;

            default:
                break;
        }
    }
}
