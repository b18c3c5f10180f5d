package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;

// SKELETON: to be written (issue 5)
public class EditingScreen extends Activity {
}
