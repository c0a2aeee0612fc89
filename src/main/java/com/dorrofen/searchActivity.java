/*
 * Shows search results in a WebView and routes taps on result links. A query, typed or picked from
 * suggestions, is written into the static DATA.SEARCH_URL and DATA.SEARCH_TITLE before
 * searchActivity is started again, and onCreate reads those fields to load and title the page. A
 * tapped link that parses as a video has its parts stored in DATA and opens the player activity;
 * other links stay in the WebView or go to an outside app. A load error swaps in a local page and
 * a refresh button that retries once the network is back.
 */
package com.dorrofen;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.ShareActionProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorrofen.util.DATA;

public class searchActivity extends Activity {

	WebView webview;
	Menu menu;
	Intent intent;
	SearchView searchView;
	/**
	 * Second path segment of the last video link tapped, copied to DATA.link.
	 */
	String link = "";

	SharedPreferences prefs;

	ProgressBar progressBar; // shown while a page loads
	/**
	 * Hidden until a load error, then shown by onReceivedError.
	 */
	Button refreshbtn; // for refresh activity button

	/**
	 * This field and subject are filled by doShare.
	 */
	String shareUrl = "";
	private ShareActionProvider mShareActionProvider;
	String subject = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_results);

		// Setting Action Bar color
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#1874CD")));

		// for status bar color
		DATA.setStatusBarColor(this);

		prefs = getSharedPreferences("live_mobo_prefs",
				Context.MODE_PRIVATE);

		// An empty title falls back to the fixed "Live Mobo".
		if (!DATA.SEARCH_TITLE.isEmpty()) {
			bar.setTitle(DATA.SEARCH_TITLE);
		} else {
			bar.setTitle("Live Mobo");
		}

		refreshbtn = findViewById(R.id.searchrefreshButton);
		refreshbtn.setVisibility(View.GONE);

		// Admob applied
		AdView mAdView = findViewById(R.id.searchadView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);

		progressBar = findViewById(R.id.searchprogressBar);
		webview = findViewById(R.id.searchwebView);

		WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		// Loads whatever DATA.SEARCH_URL holds, so callers must set it before starting this
		// activity.
		webview.loadUrl(DATA.SEARCH_URL);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setBackgroundColor(128);
		webview.setWebViewClient(new myWebViewClient());

		// adding code for allowing download
		webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.searchmenu, menu);
		this.menu = menu;

		MenuItem item = menu.findItem(R.id.search_item_share);
		mShareActionProvider = (ShareActionProvider) item.getActionProvider();
		// The share intent is built once here, from DATA.videoUrl as it is when the menu is
		// created.
		mShareActionProvider.setShareIntent(doShare());

		// Associate searchable configuration with the search view
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.search_item_search)
				.getActionView();
		// Ties the SearchView to this activity's searchable configuration, which supplies the
		// suggestions.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		searchView
				.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

					@Override
					public boolean onSuggestionSelect(int position) {
						// false keeps the default behaviour when a suggestion is only highlighted.
						return false;
					}

					@Override
					public boolean onSuggestionClick(int position) {
						Cursor cursor = (Cursor) searchView
								.getSuggestionsAdapter().getItem(position);

						if (cursor != null) {

							// Reads the first text column of the clicked suggestion row, which
							// holds the query text.
							String suggest1 = cursor.getString(cursor
									.getColumnIndex("suggest_text_1"));

							// Uri.encode escapes spaces and reserved characters, so "live news"
							// becomes "live%20news".
							DATA.SEARCH_URL = "http://app.streamsite.example/search/"
									+ Uri.encode(suggest1);
							DATA.SEARCH_TITLE = suggest1;

							Intent searchres = new Intent(searchActivity.this,
									searchActivity.class);
							startActivity(searchres);

						}
						// true tells the SearchView the click is handled, so it skips its own
						// default action; a null row is consumed without searching.
						return true;
					}
				});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {

				// Stores the query so it shows up later among recent suggestions.
				new SearchRecentSuggestions(searchActivity.this,
						SuggestionProvider.AUTHORITY, SuggestionProvider.MODE)
						.saveRecentQuery(s, null);
				DATA.SEARCH_URL = "http://app.streamsite.example/search/" + Uri.encode(s);
				DATA.SEARCH_TITLE = s;

				Intent searchres = new Intent(searchActivity.this,
						searchActivity.class);
				startActivity(searchres);

				// true stops the SearchView from launching its own search intent.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// false keeps the default handling, which refreshes suggestions as the text
				// changes.
				return false;
			}
		});
		return true;

	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search_item_share:
		// Share and search act through their action provider and action view, so these clicks are
		// just consumed.
		case R.id.search_item_search:

			return true;

		case android.R.id.home:
			finish();
			return true;

		case R.id.menu_item_settings:
			// settingsDialog is an instance method, so a new DATA object is made on each call; it
			// gets the preferences opened in onCreate.
			new DATA().settingsDialog(searchActivity.this, prefs);
			return true;

		case R.id.menu_item_rate:
			DATA.rateNReview(searchActivity.this);
			return true;

		case R.id.menu_item_more_apps:
			DATA.moreApps(searchActivity.this);
			return true;
		case R.id.search_item_history:
			Intent i = new Intent(searchActivity.this,
					VideoListDemoActivity.class);
			startActivity(i);
			return true;

		case R.id.search_item_exit:
			DATA.exit(searchActivity.this);
			return true;

		case R.id.search_item_favorites:
			Intent k = new Intent(searchActivity.this, FavoritesActivity.class);
			startActivity(k);

			return true;

		case R.id.search_item_feedback:
			Intent l = new Intent(searchActivity.this, feedbackActivity.class);
			startActivity(l);

			return true;

		case R.id.search_item_about:
			Intent m = new Intent(searchActivity.this, aboutActivity.class);
			startActivity(m);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private Intent doShare() {
		// Removes every "app." substring from the stored video link before it is shared.
		String videoUrl = DATA.videoUrl.replace("app.", "");
		subject = "Live Mobo";
		// The p tag becomes a paragraph break, so the text is the subject, a blank line, then the
		// link.
		shareUrl = Html.fromHtml(subject + "<p>" + videoUrl).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, shareUrl);

		return intent;
	}

	private class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// A URL containing "user" or "channel" anywhere is loaded in this WebView; returning
			// true below means the WebView never loads a URL on its own.
			if (url.contains("user") || url.contains("channel")) {
				view.loadUrl(url);
			} else {
				try {
					String[] videodata = url.split("/");
					link = videodata[4];
					DATA.videoUrl = url;
					// Drops the last five characters of the final segment and turns dashes into
					// spaces, so "my-clip.html" becomes "my clip".
					DATA.videoName = videodata[5].substring(0,
							videodata[5].length() - 5).replace("-", " ");
					DATA.link = link;

					Intent myIntent = new Intent(searchActivity.this,
							Playeractivity.class);
					startActivity(myIntent);
				} catch (Exception e) {
					System.out.println("-- exception parsing url ");
					e.printStackTrace();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, final String failingUrl) {
			// Replaces the failed page with a bundled offline page.
			view.loadUrl("file:///android_asset/noconnection.html");
			refreshbtn.setVisibility(View.VISIBLE);
			refreshbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The retry runs only when the network is reported available; otherwise the
					// tap does nothing and the button stays visible.
					if (DATA
							.isNetworkAvailable(searchActivity.this.getApplicationContext())) {

						// Reloads the URL that failed, not the offline page now on screen.
						view.loadUrl(failingUrl);
						progressBar.setVisibility(View.VISIBLE);
						refreshbtn.setVisibility(View.GONE);
					}
				}
			});
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the loading indicator that onPageStarted showed.
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
