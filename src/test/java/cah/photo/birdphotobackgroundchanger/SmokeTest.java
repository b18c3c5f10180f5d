package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splash() {
        SpalshScreen s = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(s).getNextStartedActivity();
        assertEquals(StartingScreen.class.getName(), next.getComponent().getClassName());
        StartingScreen st = Robolectric.buildActivity(StartingScreen.class, next).setup().get();
    }
}
