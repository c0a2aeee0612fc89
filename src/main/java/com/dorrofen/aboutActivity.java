/*
 * Shows an about screen with two tappable links and a share action in the action bar. onCreate
 * must run first, because it fills the three TextView fields, and share(), called when the options
 * menu is built, reads the description from aboutdes to compose the shared text. The up arrow
 * closes the screen.
 */
package com.dorrofen;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.dorrofen.util.DATA;

public class aboutActivity extends Activity {

	/**
	 * Holds the description shown on screen; share() reuses its text, so it must be set before the
	 * menu is created.
	 */
	TextView aboutdes;
	TextView fblink;
	TextView website;

	private ShareActionProvider mShareActionProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		//Setting Action Bar color
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#1874CD")));
		
		//Setting status bar color
		DATA.setStatusBarColor(this);
		
		fblink = findViewById(R.id.fblinktextView);
		website = findViewById(R.id.websitetextView);
		aboutdes = findViewById(R.id.textViewabout);

		fblink.setClickable(true);
		// Without a LinkMovementMethod the anchor is drawn as a link but taps on it do nothing.
		fblink.setMovementMethod(LinkMovementMethod.getInstance());
		String text = "<a href='https://www.facebook.com/streamsite'>Facebook @streamsite    ></a>";
		// Html.fromHtml turns the anchor markup into a clickable span, so only the label text is
		// visible.
		fblink.setText(Html.fromHtml(text));

		website.setClickable(true);
		website.setMovementMethod(LinkMovementMethod.getInstance());
		String wlink = "<a href='http://www.streamsite.example'>http://www.streamsite.example   ></a>";
		website.setText(Html.fromHtml(wlink));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.aboutmenu, menu);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		MenuItem item = menu.findItem(R.id.about_item_share);
		mShareActionProvider = (ShareActionProvider) item.getActionProvider();
		// The share intent is fixed here, once per menu creation, from whatever text aboutdes
		// holds at that moment.
		mShareActionProvider.setShareIntent(share());

		return true;
	}

	 @Override
	 public final boolean onOptionsItemSelected(MenuItem item) {
	 switch (item.getItemId()) {
	 // The ShareActionProvider shows the share targets by itself, so the click only needs to be
	 // consumed here.
	 case R.id.about_item_share:
	 return true;
	 
	 case android.R.id.home:
	 finish();
	 return true;
	 default:
	 return super.onOptionsItemSelected(item);
	 }
	 }
	 
	public Intent share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
				
		String storeLink = "https://play.google.com/store/apps/details?id=com.dorrofen&hl=en";
		// replace removes every occurrence of "About" in the text, not only a leading heading.
		String about = aboutdes.getText().toString().replace("About", "");
		// Html.fromHtml turns the p tag into a paragraph break, so the shared text is the
		// description, a blank line, then the store link; toString drops any styling.
		String shareText = Html.fromHtml(about + "<p>" + storeLink).toString();
		intent.putExtra(Intent.EXTRA_SUBJECT, "Live Mobo");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		return intent;
	}

}
