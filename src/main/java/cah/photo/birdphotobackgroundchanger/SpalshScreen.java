/*
 * Splash activity that loads an interstitial ad, records today's date in preferences and schedules
 * a daily repeating alarm to the notification receiver. After three seconds it hands off to
 * SplashDelayRunnable, which opens the starting screen.
 */
package cah.photo.birdphotobackgroundchanger;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SpalshScreen extends Activity {
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spalshscreen);
		// For the interstitial ads		
		MobileAds.initialize(SpalshScreen.this, getString(R.string.app_id));
		interstitialAd = new InterstitialAd(this); 
		interstitialAd.setAdUnitId(getString(R.string.interstitial));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new SplashAdListener(this));

		/**********************
		 * daily notification
		 ******************************/
		SharedPreferences appOpenPref = SpalshScreen.this
				.getSharedPreferences("notificationpref", Context.MODE_PRIVATE);
		SharedPreferences.Editor pref = appOpenPref.edit();

		Calendar appOpenDate = Calendar.getInstance();

		SimpleDateFormat flagDateFormat = new SimpleDateFormat("dd-MM-yyyy");
		String openDateKey = flagDateFormat.format(appOpenDate.getTime());

		// Stores the open date as dd-MM-yyyy under isappopendailykey in notificationpref,
		// replacing the earlier value.
		pref.putString("isappopendailykey", openDateKey);
		pref.commit();

		Intent start = new Intent(SpalshScreen.this,
				DaySkipUsingNotificationHandler.class);

		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
		// so setRepeating replaces the existing alarm rather than adding another.
		PendingIntent startInt = PendingIntent.getBroadcast(SpalshScreen.this,
				0, start, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

		// Targets 10:50:00 today; if that time has already passed, the alarm fires right away and
		// then repeats daily.
		appOpenDate.set(Calendar.HOUR_OF_DAY, 10);
		appOpenDate.set(Calendar.MINUTE, 50);
		appOpenDate.set(Calendar.SECOND, 0);
		long startTime = appOpenDate.getTimeInMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, startInt);

		/**********************
		 * daily notification
		 ******************************/
		new Handler().postDelayed(new SplashDelayRunnable(this), 3000);
	}
}
