package com.dorrofen;

import android.content.SearchRecentSuggestionsProvider;

/*

Recent search queries, offered as suggestions by the search field

*/
public class SuggestionProvider extends SearchRecentSuggestionsProvider {
	public final static String AUTHORITY = "com.dorrofen.SuggestionProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public SuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}
}
