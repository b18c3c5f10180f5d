/*
 * Checks the saved-picture screen and the splash screen's daily alarm. open starts the screen on
 * an empty temp .jpg with an imgPath and a from extra. backAndChoose presses Back and clicks one
 * button of the dialog that follows. rater prints the apprater preferences sorted by key, so they
 * compare as one string, and next pops the following started intent as a URI, or gives an empty
 * string when none is left.
 */
package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.util.TreeMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DisplayImageScreenTest {
    File file;

    @Before
    public void setUp() throws Exception {
        file = File.createTempFile("pic", ".jpg");
    }

    DisplayImageScreen open(String from) {
        return Robolectric.buildActivity(DisplayImageScreen.class,
                new Intent().putExtra("imgPath", file.getPath()).putExtra("from", from)).setup().get();
    }

    void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    DisplayImageScreen backAndChoose(String from, int button) {
        DisplayImageScreen s = open(from);
        s.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(button));
        return s;
    }

    String rater(Activity s) {
        return new TreeMap<>(s.getSharedPreferences("apprater", 0).getAll()).toString();
    }

    String next(Activity s) {
        Intent i = shadowOf(s).getNextStartedActivity();
        return i == null ? "" : i.toUri(0);
    }

    @Test
    public void showsImageAtPath() {
        ImageView view = open(null).findViewById(R.id.displayimage);
        // The shadow bitmap records the path it was decoded from, so the empty file is enough.
        assertEquals(file.getPath(), shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void deleteDeletesOnYesAndKeepsOnNo() {
        DisplayImageScreen s = open(null);
        click(s.findViewById(R.id.btndisplaydelete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // No keeps the file and shows no rate dialog.
        assertTrue(file.exists() && s.rateDialog == null);
        click(s.findViewById(R.id.btndisplaydelete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Delete", ShadowToast.getTextOfLatestToast());
        // Yes deletes the file, shows the rate dialog and passes the path to the media scanner.
        assertTrue(!file.exists() && s.rateDialog.isShowing() && ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
    }

    @Test
    public void backAsksRatingUntilShownever() {
        DisplayImageScreen s = backAndChoose("adpt", R.id.btnrate);
        // Each next call pops one intent: from "adpt", rating opens the store page and then
        // MyCreationScreen.
        assertTrue(next(s).contains("details?id=" + s.getPackageName()) && next(s).contains("MyCreationScreen"));
        s = backAndChoose(null, R.id.btnrate);
        assertEquals("{show_rate=2, shownever=true}", rater(s));
        // Without "adpt", only the store page is started.
        assertTrue(next(s).contains("details?id=") && next(s).isEmpty());
        // Starting show_never at 4 lets the test see Later raise it to 5.
        s.getSharedPreferences("apprater", 0).edit().clear().putInt("show_never", 4).commit();
        s = backAndChoose(null, R.id.btnlater);
        assertEquals("{show_never=5, shownever=true}", rater(s));
        assertTrue(next(s).isEmpty() && s.isFinishing());
        // With shownever already true, Back from "adpt" is expected to open MyCreationScreen and
        // finish.
        s = open("adpt");
        s.onBackPressed();
        assertTrue(next(s).contains("MyCreationScreen") && s.isFinishing());
    }

    @Test
    public void dailyAlarmNotifiesOnlyWhenNotOpenedToday() throws Exception {
        SpalshScreen s = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        PendingIntent alarm = shadowOf(s.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        ShadowNotificationManager notes = shadowOf(s.getSystemService(NotificationManager.class));
        alarm.send();
        ShadowLooper.idleMainLooper();
        // The splash has just opened, so the first alarm posts no notification.
        assertEquals(0, notes.size());
        // Clearing notificationpref makes the app look unopened today, so the alarm notifies and
        // its tap intent targets SpalshScreen.
        s.getSharedPreferences("notificationpref", 0).edit().clear().commit();
        alarm.send();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notes.getNotification(0).contentIntent).getSavedIntent().toUri(0).contains("SpalshScreen"));
    }
}
