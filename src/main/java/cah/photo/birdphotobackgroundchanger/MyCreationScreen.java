/*
 * Lists the app's saved creations in a grid and opens one full screen when it is tapped. onCreate
 * starts a banner ad and an interstitial ad, configures the shared image loader, finds the views
 * and then runs LoadCreationsTask. The task collects every file ending in jpg from an app-named
 * folder on external storage, off the main thread, and reverses the list. Back on the main thread
 * it either shows the empty-text view or fills the grid through CreationAdapter. A thumbnail tap
 * opens DisplayImageScreen with the file path, closes this screen and shows the interstitial when
 * one is loaded.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationScreen extends AppCompatActivity implements View.OnClickListener {
	ImageView backButton;
	ImageLoader imageLoader;
	MyTextView emptyText;
	GridView gridView;
	Context context;
	/**
	 * Filled by LoadCreationsTask in the background and read in onPostExecute; it stays null until
	 * the task runs.
	 */
	ArrayList<String> creationPaths;
	/**
	 * Created and loaded in onCreate; InterstitialReloadListener requests a fresh ad each time one
	 * is closed.
	 */
	InterstitialAd interstitialAd;
	private AdView adView;

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder imgbuilder = new DisplayImageOptions.Builder();
		imgbuilder.cacheInMemory(true);
		imgbuilder.cacheOnDisk(true);
		imgbuilder.considerExifParams(true);
		DisplayImageOptions options=imgbuilder.build();
		ImageLoaderConfiguration.Builder confbuilder = new ImageLoaderConfiguration.Builder(MyCreationScreen.this);
		confbuilder.defaultDisplayImageOptions(options);
		ImageLoaderConfiguration config=confbuilder.build();
		imageLoader.init(config);		
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btncreationback) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycreationscreen);

		MobileAds.initialize(MyCreationScreen.this, getString(R.string.app_id));
		interstitialAd = new InterstitialAd(this); 
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new InterstitialReloadListener(this));	
		MobileAds.initialize(MyCreationScreen.this, getString(R.string.app_id));
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Set before the task starts because onPreExecute builds the progress dialog from this
		// context.
		context = this;
		initImageLoader();	
		backButton = this.findViewById(R.id.btncreationback);
		emptyText = this.findViewById(R.id.txtnoimage);
		gridView = this.findViewById(R.id.mycreationgrid);
		backButton.setOnClickListener(this);
		// Started last, so the views found above are ready when onPostExecute updates them.
		new LoadCreationsTask().execute();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Copies the given paths into its own list, so later changes to creationPaths do not reach the
	 * grid.
	 */
	public class CreationAdapter  extends BaseAdapter {
		ArrayList<String> paths;
		ImageLoader imageLoader;
		int itemWidth;
		int halfWidth;
		private LayoutInflater inflater;
		final Context context;

		public CreationAdapter(Context context, ArrayList<String> paths, ImageLoader imageLoader) {
			this.paths = new ArrayList<String>();
			halfWidth = 0;
			this.context = context;
			inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			this.paths.addAll(paths);
			this.imageLoader = imageLoader;
			halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
			// Example: a 1080-pixel-wide display gives halfWidth 540 and itemWidth 613.
			itemWidth = halfWidth + 73;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ThumbHolder viewHolder;
			// Inflates a cell only when no recycled view is passed in; recycled cells carry their
			// ThumbHolder as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mycreationitemfile, null);
				viewHolder = new ThumbHolder();

				viewHolder.thumbView = convertView.findViewById(R.id.ivImageThumb);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ThumbHolder) convertView.getTag();
			}
			imageLoader.displayImage(Uri.parse("file://" + paths.get(position)).toString(),
					viewHolder.thumbView);
			// A new listener is attached on every bind, so a recycled cell opens the path for its
			// current position.
			viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							DisplayImageScreen.class);
					intent.putExtra("from", "adpt");
					intent.putExtra("imgPath", paths.get(position));
					context.startActivity(intent);
					((Activity)context).finish();
					// The interstitial is shown after this screen is finished; if it has not
					// loaded yet, only a log line is written.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else
					{	
						Log.d("TAG", "The interstitial wasn't loaded yet."); }

				}

			});

			return convertView;
		}

		private class ThumbHolder {
			ImageView thumbView;
		}

	}

	private class LoadCreationsTask extends AsyncTask<Void, Void, Boolean> {
		CreationAdapter adapter;
		ProgressDialog progressDialog;

		LoadCreationsTask() {
			this.progressDialog = null;
		}


		@Override
		protected Boolean doInBackground(Void... params) {
			// Scans a folder named after the app_name string directly under the external storage
			// root.
			String path = Environment.getExternalStorageDirectory().getPath()+"/"+MyCreationScreen.this.getResources().getString(R.string.app_name);
			creationPaths = new ArrayList<String>();
			File rootDirectory = new File(path);
			if (rootDirectory.exists()) {
				for (String fileName : rootDirectory.list()) {
					File file = new File(rootDirectory.getPath() + "/"
							+ fileName);
					// The suffix test is case-sensitive and needs no dot, so photo.jpg and
					// photojpg match while photo.JPG and photo.jpeg do not.
					if (file.getName().endsWith("jpg")) {
						creationPaths.add(file.getPath());
					}
				}
			}
			// Always returns true; onPostExecute ignores the result.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The dialog is null when onPreExecute skipped it because the activity was already
			// finishing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Reverses the order that File.list returned, and File.list does not promise any sort
			// by name or date.
			Collections.reverse(creationPaths);
			if (creationPaths.isEmpty()) {
				emptyText.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);

				adapter = new CreationAdapter(
						MyCreationScreen.this, creationPaths, imageLoader);
				adapter.notifyDataSetChanged();
				gridView.setAdapter(adapter);
			}
		}

		@Override
		protected void onPreExecute() {
			if (!isFinishing()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.show();
			}
		}



	}



}
