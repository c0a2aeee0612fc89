/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): a view that shows
 * nothing. Its player takes the video id it is given and reports it loaded to the listener set;
 * it has no duration (0).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String developerKey,
			YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			PlayerStateChangeListener stateListener;

			public void loadVideo(String videoId) {
				if (stateListener != null) {
					stateListener.onLoaded(videoId);
				}
			}

			public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
				stateListener = listener;
			}

			public int getDurationMillis() {
				return 0;
			}
		}, false);
	}
}
