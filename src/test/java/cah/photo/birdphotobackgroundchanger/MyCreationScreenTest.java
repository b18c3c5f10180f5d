package cah.photo.birdphotobackgroundchanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyCreationScreenTest {
    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
        for (String name : dir.list()) {
            if (name.endsWith("jpg")) expected.add(new File(dir, name).getPath());
        }
        Collections.reverse(expected);
        MyCreationScreen screen = Robolectric.setupActivity(MyCreationScreen.class);
        GridView grid = screen.findViewById(R.id.mycreationgrid);
        assertEquals(View.GONE, screen.findViewById(R.id.txtnoimage).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) assertEquals(expected.get(i), grid.getAdapter().getItem(i));

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivImageThumb).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayImageScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(expected.get(1), open.getStringExtra("imgPath"));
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
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.choose_subcat).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(dir.listFiles()[1].getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("bg_path"));

        ImageFullBackgroundScreen back = Robolectric.setupActivity(ImageFullBackgroundScreen.class);
        back.findViewById(R.id.btnfullbgback).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }
}
