/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): the player's calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void loadVideo(String videoId);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	int getDurationMillis();

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player,
				boolean wasRestored);

		void onInitializationFailure(Provider provider,
				YouTubeInitializationResult result);
	}

	interface PlayerStateChangeListener {
		void onLoaded(String videoId);
	}
}
