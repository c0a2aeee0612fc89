/*
 * Drives the app's launcher screen under Robolectric and checks what a user sees and where each
 * action leads: bar and status colours, page loading and progress, search and saved suggestions,
 * link and download handling, the offline page and refresh, sharing, settings, store links, exit
 * and up, and the feedback and about screens. launch builds the launcher activity, follow builds
 * whatever activity was last started from its own intent, and the small helpers reach the page
 * view through Robolectric shadows. DATA keeps its values in static fields, so resetData puts them
 * back before each test.
 */
package com.dorrofen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ActivityChooserModel;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.dorrofen.util.DATA;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
	static final String HOME = "http://app.streamsite.example";
	static final String VIDEO = HOME + "/watch/abc123/red-fast-car.html";

	@Before
	public void resetData() {
		DATA.SEARCH_URL = HOME;
		DATA.SEARCH_TITLE = DATA.videoUrl = DATA.videoName = DATA.link = "";
	}

	/** Starts the app as the launcher does. */
	static searchActivity launch() throws Exception {
		// The launcher activity is looked up in the manifest instead of being named, so the test
		// checks that the app starts on searchActivity; the cast fails for any other class.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.dorrofen");
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0).activityInfo.name;
		// setup runs the activity through create, start and resume, so its menu, page and
		// listeners exist when it returns.
		return (searchActivity) Robolectric.buildActivity(
				Class.forName(name).asSubclass(Activity.class), main).setup().get();
	}

	/** The screen that from started last, created as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes, and removes, the next started intent not yet read; if nothing was started it is
		// null and the next line fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static Menu menu(Activity activity) {
		// MenuBuilder is the platform's own menu class, which lets onCreateOptionsMenu inflate
		// real items with their action views.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static WebView web(Activity activity) {
		return activity.findViewById(R.id.searchwebView);
	}

	static WebViewClient client(Activity activity) {
		return shadowOf(web(activity)).getWebViewClient();
	}

	static String loaded(Activity activity) {
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	static String sharedText(Activity activity) {
		// Creating the menu makes the share item's provider place its intent on the default share
		// history model, where the text is read back.
		menu(activity);
		return ActivityChooserModel.get(activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME)
				.getIntent().getStringExtra(Intent.EXTRA_TEXT);
	}

	static void turnOffHistory(Activity search) {
		shadowOf(search).clickMenuItem(R.id.menu_item_settings);
		// Runs pending main-looper work so the dialog opened by the menu item is shown before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView setting = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// save_history defaults to true, so the only row starts checked; clicking it writes false.
		assertTrue(setting.isItemChecked(0));
		setting.performItemClick(null, 0, 0);
	}

	@Test
	public void start() throws Exception {
		searchActivity activity = launch();
		assertEquals("Live Mobo", activity.getActionBar().getTitle());
		// The action bar's background is read from a field of its platform container, found by its
		// framework id, since the bar has no getter for it.
		View barView = activity.getWindow().getDecorView().findViewById(activity.getResources()
				.getIdentifier("action_bar_container", "id", "android"));
		assertEquals(Color.parseColor("#1874CD"),
				((ColorDrawable) ReflectionHelpers.getField(barView, "mBackground")).getColor());
		assertEquals(Color.parseColor("#104E8B"), activity.getWindow().getStatusBarColor());
		assertTrue(activity.findViewById(R.id.searchadView) instanceof AdView);
		assertEquals(HOME, loaded(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.searchrefreshButton).getVisibility());
		View progress = activity.findViewById(R.id.searchprogressBar);
		// The progress bar follows the page client: shown from page start, hidden at page finish.
		client(activity).onPageStarted(web(activity), HOME, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client(activity).onPageFinished(web(activity), HOME);
		assertEquals(View.GONE, progress.getVisibility());
		System.out.println("Started " + activity.getLocalClassName() + " \""
				+ activity.getActionBar().getTitle() + "\", loading " + loaded(activity));
	}

	@Test
	public void searchAndSuggestion() throws Exception {
		searchActivity activity = launch();
		SearchView search = (SearchView) menu(activity).findItem(R.id.search_item_search)
				.getActionView();
		// Submitting the query starts a new search screen whose title is the query and whose page
		// is the search path with the space encoded as %20.
		search.setQuery("red cars", true);
		searchActivity results = follow(activity, searchActivity.class);
		assertEquals("red cars", results.getActionBar().getTitle());
		assertEquals(HOME + "/search/red%20cars", loaded(results));

		// the query is saved for the suggestions on a thread of its own
		Cursor saved = null;
		// Polls up to 100 times at 50 ms, five seconds in all, until the provider returns a row
		// for "red"; the provider takes its filter from the first selection argument.
		for (int i = 0; i < 100 && (saved == null || saved.getCount() == 0); i++) {
			Thread.sleep(50);
			saved = activity.getContentResolver().query(Uri.parse(
					"content://com.dorrofen.SuggestionProvider/search_suggest_query"),
					null, " ?", new String[] { "red" }, null);
		}
		// Clears DATA again so the search values checked below can only come from picking the
		// suggestion.
		resetData();
		search.setSuggestionsAdapter(new SimpleCursorAdapter(activity,
				android.R.layout.simple_list_item_1, saved, new String[] { "suggest_text_1" },
				new int[] { android.R.id.text1 }, 0));
		AutoCompleteTextView field = search.findViewById(activity.getResources()
				.getIdentifier("search_src_text", "id", "android"));
		// Calling the field's item listener for row 0 is what choosing the first suggestion does,
		// and it must start the same search.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		results = follow(activity, searchActivity.class);
		assertEquals("red cars", results.getActionBar().getTitle());
		assertEquals(HOME + "/search/red%20cars", loaded(results));
	}

	@Test
	public void pageLinks() throws Exception {
		searchActivity activity = launch();
		// A /watch/<id>/<name> link is taken over: true is returned, the player starts, and DATA
		// gets the id, the name with hyphens made spaces and without .html, and the full link.
		assertTrue(client(activity).shouldOverrideUrlLoading(web(activity), VIDEO));
		follow(activity, Playeractivity.class);
		assertEquals("abc123", DATA.link);
		assertEquals("red fast car", DATA.videoName);
		assertEquals(VIDEO, DATA.videoUrl);

		// a user's or channel's page stays in the page
		client(activity).shouldOverrideUrlLoading(web(activity), HOME + "/channel/news");
		assertEquals(HOME + "/channel/news", loaded(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// a link that is not /watch/<id>/<name> goes out
		client(activity).shouldOverrideUrlLoading(web(activity), "http://other.example/x");
		Intent out = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://other.example/x", out.getDataString());
	}

	@Test
	public void download() throws Exception {
		searchActivity activity = launch();
		// The download is not done in the app: the file link goes out as a view intent.
		shadowOf(web(activity)).getDownloadListener().onDownloadStart(HOME + "/f.mp4", "", "",
				"video/mp4", 10);
		Intent out = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(HOME + "/f.mp4", out.getDataString());
	}

	@Test
	public void noConnection() throws Exception {
		searchActivity activity = launch();
		String offline = "file:///android_asset/noconnection.html";
		assertTrue(new String(activity.getAssets().open("noconnection.html").readAllBytes())
				.contains("No connection"));
		// A load error for the page swaps in the bundled offline page and shows the refresh
		// button.
		client(activity).onReceivedError(web(activity), -2, "offline", HOME);
		assertEquals(offline, loaded(activity));
		View refresh = activity.findViewById(R.id.searchrefreshButton);
		assertEquals(View.VISIBLE, refresh.getVisibility());

		ConnectivityManager network = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		// With no active network, refresh stays on the offline page; once a connected network is
		// set it reloads the search address and hides the button.
		shadowOf(network).setActiveNetworkInfo(null);
		refresh.performClick();
		assertEquals(offline, loaded(activity));
		assertEquals(View.VISIBLE, refresh.getVisibility());

		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		refresh.performClick();
		assertEquals(HOME, loaded(activity));
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void shareLastVideo() throws Exception {
		DATA.videoUrl = VIDEO;
		// The share text carries the last opened video's link in the form asserted.
		assertTrue(sharedText(launch()).contains("http://streamsite.example/watch/abc123/"));
	}

	@Test
	public void settings() throws Exception {
		searchActivity activity = launch();
		turnOffHistory(activity);
		// Reads the same preference file the player checks before saving history.
		assertFalse(activity.getSharedPreferences("live_mobo_prefs", 0)
				.getBoolean("save_history", true));
	}

	@Test
	public void rateAndMoreApps() throws Exception {
		searchActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.menu_item_rate);
		// The rate item opens the store page of the app's own package; more apps opens a publisher
		// search.
		assertEquals("market://details?id=com.dorrofen",
				shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.menu_item_more_apps);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void exitAndUp() throws Exception {
		searchActivity activity = launch();
		// Exit and up both finish the screen.
		shadowOf(activity).clickMenuItem(R.id.search_item_exit);
		assertTrue(activity.isFinishing());
		activity = launch();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void feedback() throws Exception {
		searchActivity search = launch();
		shadowOf(search).clickMenuItem(R.id.search_item_feedback);
		feedbackActivity activity = follow(search, feedbackActivity.class);
		EditText email = activity.findViewById(R.id.receditText);
		email.setText("not an email");
		// A malformed address only raises a toast and starts nothing.
		shadowOf(activity).clickMenuItem(R.id.feedbackMenuItem);
		assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		email.setText("me@mail.example");
		((EditText) activity.findViewById(R.id.msgeditText)).setText("Nice app");
		shadowOf(activity).clickMenuItem(R.id.feedbackMenuItem);
		// Sending goes through a chooser, so the mail intent is the chooser's extra intent.
		Intent mail = shadowOf(activity).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertArrayEquals(new String[] { "support@streamsite.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback from: me@mail.example", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));

		// With activity checks on, an intent nothing can handle throws, which the screen turns
		// into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.feedbackMenuItem);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void about() throws Exception {
		searchActivity search = launch();
		shadowOf(search).clickMenuItem(R.id.search_item_about);
		aboutActivity activity = follow(search, aboutActivity.class);
		String about = ((TextView) activity.findViewById(R.id.textViewabout)).getText().toString();
		assertTrue(about.startsWith("About"));
		Spanned facebook = (Spanned) ((TextView) activity.findViewById(R.id.fblinktextView)).getText();
		assertEquals("https://www.facebook.com/streamsite",
				facebook.getSpans(0, facebook.length(), URLSpan.class)[0].getURL());
		Spanned website = (Spanned) ((TextView) activity.findViewById(R.id.websitetextView)).getText();
		assertEquals("http://www.streamsite.example",
				website.getSpans(0, website.length(), URLSpan.class)[0].getURL());
		String shared = sharedText(activity);
		// The shared about text holds the about body without its heading, plus the app's store
		// link.
		assertTrue(shared.contains(about.substring("About".length()).trim()));
		assertTrue(shared.contains("details?id=com.dorrofen"));
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
