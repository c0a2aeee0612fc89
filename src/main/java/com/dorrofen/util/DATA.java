package com.dorrofen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/*

Values shared by the screens, and the actions of the search screen's menu

*/
public class DATA {

	// page the search screen loads; the site's home until a search is made
	public static String SEARCH_URL = "http://app.streamsite.example";
	public static String SEARCH_TITLE = "";

	// the video last opened from a page, history or favourites
	public static String videoUrl = "";
	public static String videoName = "";
	public static String link = "";

	public static void setStatusBarColor(Activity activity) {
		activity.getWindow().setStatusBarColor(Color.parseColor("#104E8B"));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void rateNReview(Activity activity) {
		openStore(activity, "market://details?id=" + activity.getPackageName());
	}

	public static void moreApps(Activity activity) {
		openStore(activity, "market://search?q=pub:Dorrofen");
	}

	private static void openStore(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "There is no store app installed.",
					Toast.LENGTH_SHORT).show();
		}
	}

	// closes this screen and the app's screens below it
	public static void exit(Activity activity) {
		activity.finishAffinity();
	}

	// one setting, "save watch history", on by default; the player screen reads it
	public void settingsDialog(Activity activity, final SharedPreferences prefs) {
		new AlertDialog.Builder(activity)
				.setTitle("Settings")
				.setMultiChoiceItems(new String[] { "Save watch history" },
						new boolean[] { prefs.getBoolean("save_history", true) },
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which,
									boolean isChecked) {
								prefs.edit().putBoolean("save_history", isChecked)
										.apply();
							}
						}).setPositiveButton("OK", null).show();
	}
}
