/*
 * Lists the stored watch history, newest first; a tap plays an entry, a long press deletes it and
 * the Clear item empties the table. Every change goes through showVideos, which empties the shared
 * videos list, refills it through loadVideos and tells the adapter, which reads that same list.
 * Apart from opening the database, loadVideos, deleteVideo and clearVideos hold all the table
 * calls, so a subclass that overrides the three shows another table on the same screen.
 */
package com.dorrofen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorrofen.bean.HistoryBean;
import com.dorrofen.database.Database;
import com.dorrofen.util.DATA;

import java.util.ArrayList;
import java.util.HashMap;

/*

Watch history screen; FavoritesActivity shows the favourites the same way

*/
public class VideoListDemoActivity extends Activity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	Database database;
	SimpleAdapter adapter;
	// newest first: video id, name, url and duration of each entry
	ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);

		// Setting Action Bar color
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#1874CD")));
		bar.setDisplayHomeAsUpEnabled(true);

		// Setting status bar color
		DATA.setStatusBarColor(this);

		database = new Database(this);
		database.createDatabase();

		// The adapter keeps this very videos list, so showVideos changes it in place; putting a
		// new list in the field would leave the adapter on the old one.
		adapter = new SimpleAdapter(this, videos,
				android.R.layout.simple_list_item_2, new String[] { "name",
						"duration" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		ListView list = findViewById(R.id.videolistView);
		// Shown while the adapter has no rows, such as after Clear.
		list.setEmptyView(findViewById(R.id.emptytextView));
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		showVideos();
	}

	/**
	 * Clearing first matters: loadVideos only appends, so without it each refresh would repeat
	 * every row.
	 */
	void showVideos() {
		videos.clear();
		loadVideos();
		adapter.notifyDataSetChanged();
	}

	void loadVideos() {
		ArrayList<HistoryBean> history = database.getHistory();
		// The table reads give null rather than an empty list when nothing is stored, so the list
		// just stays empty.
		if (history != null) {
			for (HistoryBean bean : history) {
				addVideo(bean.getVideoId(), bean.getVideoName(), bean.getUrl(),
						bean.getVideoDuration());
			}
		}
	}

	void addVideo(String id, String name, String url, String duration) {
		HashMap<String, String> video = new HashMap<String, String>();
		video.put("id", id);
		video.put("name", name);
		video.put("url", url);
		video.put("duration", duration);
		videos.add(video);
	}

	void deleteVideo(String id) {
		database.deleteHistory(id);
	}

	void clearVideos() {
		database.dropHistoryTable();
	}

	// a tap plays the entry
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions index videos directly, as the adapter is built on that list.
		HashMap<String, String> video = videos.get(position);
		// The player loads DATA.link as the video id and titles itself with DATA.videoName.
		DATA.link = video.get("id");
		DATA.videoName = video.get("name");
		DATA.videoUrl = video.get("url");
		startActivity(new Intent(this, Playeractivity.class));
	}

	// a long press removes the entry
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		deleteVideo(videos.get(position).get("id"));
		showVideos();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.videolistmenu, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.list_item_clear:
			clearVideos();
			showVideos();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
