/*
 * Displays the bundled privacy policy page in a WebView; the back button and the back key both
 * close the screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {
	ImageView backButton;
	WebView webView;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnprvback) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicyscree);

		backButton = findViewById(R.id.btnprvback);
		webView = findViewById(R.id.wvprivacy);

		webView.loadUrl("file:///android_asset/privacyoption.html");

		backButton.setOnClickListener(this);

	}

}
