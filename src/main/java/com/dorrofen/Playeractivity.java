/*
 * Plays the video whose id the previous screen left in DATA.link and keeps a record of it.
 * onCreate opens the preferences and the database, then asks the player view to initialize. On
 * success this activity becomes the player's state listener and the id is loaded. onLoaded turns
 * the player's duration into m:ss and writes a history row unless the setting is off. The
 * favourite menu item stores the same video with whatever duration is known by then.
 */
package com.dorrofen;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorrofen.bean.FavoriteBean;
import com.dorrofen.bean.HistoryBean;
import com.dorrofen.database.Database;
import com.dorrofen.util.DATA;
import com.dorrofen.util.DeveloperKey;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class Playeractivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener,
		YouTubePlayer.PlayerStateChangeListener {

	YouTubePlayer player;
	Database database;
	SharedPreferences prefs;
	String duration = ""; // m:ss, known once the video is loaded

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);

		// Setting Action Bar color
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#1874CD")));
		bar.setTitle(DATA.videoName);
		bar.setDisplayHomeAsUpEnabled(true);

		// Setting status bar color
		DATA.setStatusBarColor(this);

		prefs = getSharedPreferences("live_mobo_prefs", Context.MODE_PRIVATE);
		database = new Database(this);
		database.createDatabase();

		YouTubePlayerView playerView = findViewById(R.id.youtube_view);
		// The shown player view answers at once through onInitializationSuccess, so the video can
		// load, and history be written, before onCreate returns.
		playerView.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		// Set before loadVideo, since the player reports the load only to a listener already set;
		// the other order would skip onLoaded and its history row.
		player.setPlayerStateChangeListener(this);
		if (!wasRestored) {
			player.loadVideo(DATA.link);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		Toast.makeText(this, result.toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoaded(String videoId) {
		int seconds = player.getDurationMillis() / 1000;
		// Whole seconds, with the seconds padded to two digits: 125500 ms gives 125 s and "2:05";
		// a duration of 0 gives "0:00".
		duration = seconds / 60 + ":" + String.format("%02d", seconds % 60);

		// watch history is saved unless turned off in the settings
		if (prefs.getBoolean("save_history", true)) {
			database.insertHistory(new HistoryBean(0, videoId, DATA.videoName,
					DATA.videoUrl, duration));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.playermenu, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.player_item_favorite:
			// If the video has not loaded yet, duration is still empty and is stored that way.
			database.insertFavorite(new FavoriteBean(0, DATA.link,
					DATA.videoName, DATA.videoUrl, duration));
			Toast.makeText(this, "Added to favourites", Toast.LENGTH_SHORT)
					.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
