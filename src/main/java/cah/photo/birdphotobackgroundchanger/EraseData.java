/*
 * Static values shared between screens: ad and sound switches, an image, and a height.
 */
package cah.photo.birdphotobackgroundchanger;

import android.graphics.Bitmap;

class EraseData {
    public static boolean adsEnabled = true, soundEnabled = true;
    public static Bitmap image;
    public static int scaledHeight;
}
