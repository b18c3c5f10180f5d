/*
 * Covers the launch path and the small screens around the start screen under Robolectric. It tests
 * the splash, first-run unpacking of bird data, camera and gallery entry into free cutting, the
 * drawer links and privacy page, exit handling, the creations grid and the background picker.
 * Background tasks run inline through the executor set in runTasksInline, so their effects are
 * visible as soon as a screen is set up. Only the tests that call grant have permissions, and the
 * camera test starts without them to walk through the request flow. Files the screens read are
 * created beforehand with touch, in app storage or in external storage.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartingScreenTest {
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Answers MediaStore.scanFile, which Android calls when a file uri goes to the camera. */
    public static class MediaScanProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining members only fill in the abstract ContentProvider methods with empty
         * answers.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    static StartingScreen start() {
        return Robolectric.buildActivity(StartingScreen.class).setup().get();
    }

    static void settle(DrawerLayout drawer) {
        // A second of looper time lets the drawer's slide run, computeScroll advances its
        // settling, and the last idle runs whatever that posted. The open and closed checks rely
        // on this sequence.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashStoresOpenDateSetsDailyAlarmAndOpensStartingScreenAfterThreeSeconds() {
        SpalshScreen splash = Robolectric.setupActivity(SpalshScreen.class);
        // The open date is stored as day-month-year text under the daily key.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), splash
                .getSharedPreferences("notificationpref", Context.MODE_PRIVATE).getString("isappopendailykey", null));
        ScheduledAlarm alarm = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // A repeating alarm with a one-day interval targets the notification handler.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(DaySkipUsingNotificationHandler.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Nothing starts at 2.9 seconds, and the next 100 ms crosses the three-second mark.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(StartingScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartUnpacksBirdData() {
        grant();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22); // below M as well
        StartingScreen screen = start();
        // Each of the two folders holds three entries after unpacking.
        assertEquals(3, new File(screen.getFilesDir(), "bird_data/bgcat").list().length);
        assertEquals(3, new File(screen.getFilesDir(), "bird_data/overlay").list().length);
    }

    @Test
    public void unpackFailureShowsFileNotFoundAndFinishes() {
        grant();
        // A directory occupying the bird_data.zip path in app files makes the unpack fail.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "bird_data.zip").mkdirs();
        StartingScreen screen = start();
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cameraAsksForPermissionsThenOpensCuttingWithThePhoto() {
        Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
        StartingScreen screen = start();
        // Launching without permissions makes the screen request them at once with code 7.
        assertEquals(7, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Activity ignores a new permission request while it believes one is pending, so this flag
        // is reset to let the click below request again.
        ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false); // the user denied it
        screen.findViewById(R.id.btncamera).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The request shows up as the system permission activity started for a result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        screen.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, -1}); // denied: no camera
        // With the second grant denied, the next start-for-result checked carries code 7 and is
        // not an image capture.
        assertEquals(7, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        grant();
        screen.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        // An empty OK result is enough here, because the photo path is the screen's own temp file.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(FreeCuttingScreen.class.getName(), cut.getComponent().getClassName());
        assertEquals(screen.tempPhotoFile.getAbsolutePath(), cut.getStringExtra("fc_isFromMain"));
        assertTrue(StartingScreen.freeCuttingLaunched);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPassesThePickedPathAndReportsAnUnreadableOne() {
        grant();
        StartingScreen screen = start();
        screen.findViewById(R.id.btngallery).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getFilesDir(), "bird.jpg");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The path of a file uri is passed on unchanged.
        assertEquals(photo.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("fc_isFromMain"));

        Uri unreadable = Uri.parse("content://media/external/images/media/9");
        RoboCursor cursor = new RoboCursor();
        // The cursor for this content uri has only an _id column, so no file path can be read from
        // it.
        cursor.setColumnNames(Arrays.asList("_id"));
        cursor.setResults(new Object[][]{{9}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(unreadable, cursor);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
        Intent cut = shadowOf(screen).getNextStartedActivity();
        // The failure toast is shown and the cutting screen is still started. Launched with that
        // intent, the cutting screen finishes at once, while the start screen stays open.
        assertTrue(Robolectric.buildActivity(FreeCuttingScreen.class, cut).setup().get().isFinishing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void drawerLinksStartTheirPagesAndCloseTheDrawer() {
        StartingScreen screen = start();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        int[] rows = {R.id.moreapps_ly, R.id.rateus_ly, R.id.shareapp_ly, R.id.privacypolicy_ly};
        // Rating and sharing both point at this store page for the app's own package.
        String store = "http://play.google.com/store/apps/details?id=" + screen.getPackageName();
        String[] expected = {"https://play.google.com/store/apps/developer?id=Example Studio", store, store,
                PrivacyPolicyActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            // Each pass reopens the drawer with the menu icon, because tapping a row closes it.
            screen.findViewById(R.id.draweriv).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            screen.findViewById(rows[i]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent started = shadowOf(screen).getNextStartedActivity();
            // Row 2 shares through a chooser whose wrapped intent's text ends with the store link.
            // Row 3 opens the privacy screen by class, and the other rows are checked by their
            // data uri.
            if (i == 2) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(expected[i]));
            } else {
                assertEquals(expected[i], i == 3 ? started.getComponent().getClassName() : started.getDataString());
            }
        }
        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView page = policy.findViewById(R.id.wvprivacy);
        // The policy page is loaded from the bundled assets.
        assertEquals("file:///android_asset/privacyoption.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.btnprvback).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backClosesTheDrawerElseAsksBeforeExiting() {
        StartingScreen screen = start();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // With the drawer open, back only closes the drawer and shows no dialog.
        screen.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        screen.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No dismisses the exit dialog, while yes, pressed on a fresh dialog, finishes the screen.
        exit.findViewById(R.id.btndi_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btndi_yes).performClick();
        assertTrue(screen.isFinishing());
    }

    static void touch(File dir, String... names) throws Exception {
        dir.mkdirs();
        for (String name : names) {
            new File(dir, name).createNewFile();
        }
    }

    @Test
    public void creationsListsJpgFilesInReverseAndOpensATappedOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        touch(dir, "1.jpg", "2.jpg", "3.png", "4.jpg");
        ArrayList<String> expected = new ArrayList<String>();
        // The expected order is dir.list() filtered to names ending in jpg and then reversed, so
        // 3.png is left out.
        for (String name : dir.list()) {
            if (name.endsWith("jpg")) expected.add(new File(dir, name).getPath());
        }
        Collections.reverse(expected);
        MyCreationScreen screen = Robolectric.setupActivity(MyCreationScreen.class);
        GridView grid = screen.findViewById(R.id.mycreationgrid);
        assertEquals(View.GONE, screen.findViewById(R.id.txtnoimage).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) assertEquals(expected.get(i), grid.getAdapter().getItem(i));

        // Builds the row for position 1 and taps its thumbnail.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivImageThumb).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(expected.get(1), open.getStringExtra("imgPath"));
        // The opened image carries its path and a source marker, and the grid screen finishes.
        assertEquals("adpt", open.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void creationsWithoutFilesShowsTheEmptyText() {
        MyCreationScreen screen = Robolectric.setupActivity(MyCreationScreen.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtnoimage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mycreationgrid).getVisibility());
    }

    @Test
    public void backgroundsListTheBgcatFilesAndReturnTheTappedPath() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bird_data/bgcat");
        touch(dir, "sky.png", "grass.png");
        ImageFullBackgroundScreen screen = Robolectric.setupActivity(ImageFullBackgroundScreen.class);
        GridView grid = screen.findViewById(R.id.bg_view);
        // Both touched files appear in the grid.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.choose_subcat).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Tapping item 1 returns OK with the path of the second file in listFiles() order.
        assertEquals(dir.listFiles()[1].getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("bg_path"));

        ImageFullBackgroundScreen back = Robolectric.setupActivity(ImageFullBackgroundScreen.class);
        back.findViewById(R.id.btnfullbgback).performClick();
        // Back from the picker reports a cancelled result and finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
