/*
 * A TextView whose every constructor replaces the typeface with appfont.ttf loaded from the app's
 * assets.
 */
package cah.photo.birdphotobackgroundchanger;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
		applyFont();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont();
	}

	private void applyFont() {
		// A new Typeface is created from the asset for each instance.
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
				"appfont.ttf");
		setTypeface(font);
	}

}
