/*
 * Checks the player, the history setting, the database rules and both list screens, reusing the
 * launch, follow and page helpers of SearchScreenTest. Videos are opened the way a user does, by
 * handing a watch link to the search screen's page client, and results are read back through a
 * fresh Database on the application context.
 */
package com.dorrofen;

import static com.dorrofen.SearchScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrofen.bean.FavoriteBean;
import com.dorrofen.bean.HistoryBean;
import com.dorrofen.database.Database;
import com.dorrofen.util.DATA;
import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	static final String OTHER = HOME + "/watch/xyz789/blue-boat.html";

	/**
	 * createDatabase must run before any read or write; calling it on a database that already has
	 * rows keeps them.
	 */
	static Database database() {
		Database database = new Database(RuntimeEnvironment.getApplication());
		database.createDatabase();
		return database;
	}

	static Playeractivity play(searchActivity search) {
		client(search).shouldOverrideUrlLoading(web(search), VIDEO);
		return follow(search, Playeractivity.class);
	}

	@Test
	public void player() throws Exception {
		Playeractivity player = play(launch());
		assertEquals("red fast car", player.getActionBar().getTitle());
		HistoryBean watched = database().getHistory().get(0);
		assertEquals("abc123", watched.getVideoId());
		assertEquals("red fast car", watched.getVideoName());
		assertEquals(VIDEO, watched.getUrl());
		// The player view reports a duration of 0, so the stored duration is "0:00"; the row
		// already exists because the load is reported while the player screen is being set up.
		assertEquals("0:00", watched.getVideoDuration());

		shadowOf(player).clickMenuItem(R.id.player_item_favorite);
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", database().getFavorites().get(0).getVideoId());

		// A failed start shows the result's name as a toast.
		player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		assertEquals("SERVICE_MISSING", ShadowToast.getTextOfLatestToast());
		shadowOf(player).clickMenuItem(android.R.id.home);
		assertTrue(player.isFinishing());
	}

	@Test
	public void historySettingOff() throws Exception {
		searchActivity search = launch();
		turnOffHistory(search);
		play(search);
		// With the setting off, nothing is written and the empty table reads as null.
		assertNull(database().getHistory());
	}

	@Test
	public void bundledDatabase() {
		// Robolectric gives each test a fresh application, so the database file is absent until
		// createDatabase makes it.
		assertFalse(RuntimeEnvironment.getApplication()
				.getDatabasePath("live_mobo_db_new.sqlite").exists());
		Database database = database();
		assertNull(database.getHistory());
		assertNull(database.getFavorites());
		database.insertHistory(new HistoryBean(0, "a", "A", VIDEO, "1:00"));
		database.createDatabase();
		assertEquals(1, database.getHistory().size());
	}

	@Test
	public void databaseRules() {
		Database database = database();
		database.insertHistory(new HistoryBean(0, "a", "A", VIDEO, "1:00"));
		database.insertHistory(new HistoryBean(0, "b", "B", OTHER, "2:00"));
		// Re-inserting an id already stored adds no row and leaves the order alone, so "b",
		// inserted last as a new id, comes first.
		database.insertHistory(new HistoryBean(0, "a", "A", VIDEO, "1:00"));
		ArrayList<HistoryBean> history = database.getHistory();
		assertEquals(2, history.size());
		assertEquals("b", history.get(0).getVideoId());
		// deleteHistory removes by video id; after dropHistoryTable, reads return null, not an
		// empty list.
		database.deleteHistory("b");
		assertEquals("a", database.getHistory().get(0).getVideoId());
		assertEquals(1, database.getHistory().size());
		database.dropHistoryTable();
		assertNull(database.getHistory());
	}

	@Test
	public void historyScreen() throws Exception {
		database().insertHistory(new HistoryBean(0, "abc123", "red fast car", VIDEO, "1:05"));
		database().insertHistory(new HistoryBean(0, "xyz789", "blue boat", OTHER, "2:10"));
		listScreen(R.id.search_item_history, VideoListDemoActivity.class);
	}

	@Test
	public void favoritesScreen() throws Exception {
		database().insertFavorite(new FavoriteBean(0, "abc123", "red fast car", VIDEO, "1:05"));
		database().insertFavorite(new FavoriteBean(0, "xyz789", "blue boat", OTHER, "2:10"));
		listScreen(R.id.search_item_favorites, FavoritesActivity.class);
	}

	/** Two videos stored: listed newest first, a tap plays, a long press removes, Clear empties. */
	static void listScreen(int menuItem, Class<? extends VideoListDemoActivity> screen)
			throws Exception {
		searchActivity search = launch();
		shadowOf(search).clickMenuItem(menuItem);
		VideoListDemoActivity activity = follow(search, screen);
		ListView list = activity.findViewById(R.id.videolistView);
		assertEquals(2, list.getCount());
		// Row 0 is the video inserted last, showing its name and duration.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("blue boat", ((TextView) row.findViewById(android.R.id.text1)).getText());
		assertEquals("2:10", ((TextView) row.findViewById(android.R.id.text2)).getText());

		list.performItemClick(null, 0, 0);
		follow(activity, Playeractivity.class);
		assertEquals("xyz789", DATA.link);
		assertEquals("blue boat", DATA.videoName);
		assertEquals(OTHER, DATA.videoUrl);

		// The listener is called directly; after the delete the list reloads and the first of the
		// two inserted videos is left.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(1, list.getCount());
		assertEquals("red fast car", ((Map<?, ?>) list.getItemAtPosition(0)).get("name"));

		View empty = activity.findViewById(R.id.emptytextView);
		assertEquals(View.GONE, empty.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.list_item_clear);
		assertEquals(0, list.getCount());
		// Clear leaves no rows, so the empty view becomes visible.
		assertEquals(View.VISIBLE, empty.getVisibility());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
