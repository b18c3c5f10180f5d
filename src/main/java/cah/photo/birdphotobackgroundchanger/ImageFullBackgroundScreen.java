/*
 * Shows the background images stored under the app's files directory in a grid and lets the user
 * pick one. onCreate starts a banner ad and configures the shared image loader. It then fills
 * bgPaths with every file in bird_data/bgcat and hands that list to the adapter. A thumbnail tap
 * returns its absolute path to the calling activity as the bg_path extra with RESULT_OK; the back
 * button or back key returns RESULT_CANCELED instead.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class ImageFullBackgroundScreen extends Activity implements View.OnClickListener {
	ImageView backButton;
	GridView gridView;
	MyTextView titleView;
	ImageLoader imageLoader ;

	ArrayList<String> bgPaths = new ArrayList<String>();
	ArrayList<String> bgNames = new ArrayList<String>();
	private AdView adView ;

	/**
	 * Clears both lists, then adds the absolute path of every entry in dir, with no filtering by
	 * file type.
	 */
	private void loadBackgrounds(String dir) {
		bgNames.clear();
		bgPaths.clear();

		File fetchedFiles = new File(dir);
		// dir must exist and be a directory, because listFiles returns null otherwise and
		// files.length would then throw.
		File files[] = fetchedFiles.listFiles();
		for (int i = 0; i < files.length; i++) {
			bgPaths.add(files[i].getAbsolutePath());
		}
	}

	/**
	 * Configures the ImageLoader singleton to cache in memory and on disk and to apply EXIF
	 * orientation.
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder imgbuilder = new DisplayImageOptions.Builder();
		imgbuilder.cacheInMemory(true);
		imgbuilder.cacheOnDisk(true);
		imgbuilder.considerExifParams(true);
		DisplayImageOptions options=imgbuilder.build();
		ImageLoaderConfiguration.Builder confbuilder = new ImageLoaderConfiguration.Builder(ImageFullBackgroundScreen.this);
		confbuilder.defaultDisplayImageOptions(options);
		ImageLoaderConfiguration config=confbuilder.build();
		imageLoader.init(config);		
	}

	/**
	 * Sends RESULT_CANCELED with an empty intent, so the caller receives no bg_path.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; clicks on any other view are ignored.
		if (v.getId() == R.id.btnfullbgback) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefullbackgroundscreen);
		MobileAds.initialize(ImageFullBackgroundScreen.this, getString(R.string.app_id));
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		titleView = findViewById(R.id.tv_title);

		initImageLoader();
		loadBackgrounds(getFilesDir() + "/bird_data/bgcat");

		backButton = findViewById(R.id.btnfullbgback);
		backButton.setOnClickListener(this);

		gridView = findViewById(R.id.bg_view);
		// The adapter keeps this same list object, not a copy.
		gridView.setAdapter(new BackgroundAdapter(this, bgPaths));
	}

	@Override
	protected void onDestroy() {
		// Releases the banner found in onCreate before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	class BackgroundAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater inflater = null;
		 ImageLoader imageLoader ;

		ArrayList<String> paths;

		public BackgroundAdapter(Context context, ArrayList<String> paths) {
			this.context = context;
			this.paths = paths;

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			initImageLoader();
		}

		public class ThumbHolder {
			ImageView thumbView;
		}

		private void initImageLoader() {
			imageLoader = ImageLoader.getInstance();
			DisplayImageOptions.Builder imgbuilder = new DisplayImageOptions.Builder();
			imgbuilder.cacheInMemory(true);
			imgbuilder.cacheOnDisk(true);
			imgbuilder.considerExifParams(true);
			DisplayImageOptions options=imgbuilder.build();
			ImageLoaderConfiguration.Builder confbuilder = new ImageLoaderConfiguration.Builder(context);
			confbuilder.defaultDisplayImageOptions(options);
			ImageLoaderConfiguration config=confbuilder.build();
			imageLoader.init(config);		
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		/**
		 * Returns the position itself rather than the path string.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ThumbHolder viewHolder = new ThumbHolder();
			
			// A new cell is inflated on every call; convertView is ignored and no holder is cached
			// in a tag.
			convertView = inflater.inflate(R.layout.choosesubcateitem, null);		
			viewHolder.thumbView = convertView.findViewById(R.id.choose_subcat);
			imageLoader.displayImage(Uri.parse("file://"+paths.get(position)).toString(), viewHolder.thumbView);
			viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String bg_path = paths.get(position);
					Intent intent = new Intent();
					intent.putExtra("bg_path", bg_path);
					ImageFullBackgroundScreen.this.setResult(RESULT_OK, intent);
					ImageFullBackgroundScreen.this.finish();
				}
			});

			return convertView;
		}
	}
}
