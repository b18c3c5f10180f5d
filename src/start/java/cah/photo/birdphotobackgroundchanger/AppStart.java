/*
 * Follows the launcher intent to the splash activity, runs its first three seconds of main-looper
 * work, then builds the activity the splash recorded as started, because Robolectric only records
 * such starts. The decor view of the screen it arrives at is walked by collectWords for visible
 * text and drawn into a PNG at its laid-out size.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, its 3 s splash
 * let run, then prints the screen it arrives at with its visible words and saves its window as
 * target/start-screen.png. Run with `mvn -B test -Pstart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the paused main-looper clock, so tasks posted with delays of up to three
        // seconds run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Pops the intent the splash started; it is null if nothing was started within the three
        // seconds.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View window = screen.getWindow().getDecorView();
        StringBuilder words = new StringBuilder();
        collectWords(window, words);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\nWords:" + words);
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, so the run must start where target
        // exists.
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window saved as target/start-screen.png");
    }

    /**
     * Walks the tree depth first in child order. A view that is not shown drops its whole subtree,
     * and a TextView with empty text falls back to its content description, written in brackets.
     */
    static void collectWords(View view, StringBuilder words) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.append("\n  ").append(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            words.append("\n  [").append(view.getContentDescription()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
