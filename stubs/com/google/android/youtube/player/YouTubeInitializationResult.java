/*
 * Stand-in for the YouTube Android Player API (see YouTubeBaseActivity): why a player did not start.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	SERVICE_MISSING
}
