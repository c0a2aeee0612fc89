/*
 * Shows the favourite videos on the history list screen, whose list, tap, long press and Clear
 * stay unchanged; only the reads, single deletes and clearing go to the favourite table.
 */
package com.dorrofen;

import com.dorrofen.bean.FavoriteBean;

import java.util.ArrayList;

/*

Favourites screen: the history screen over the favourite table

*/
public class FavoritesActivity extends VideoListDemoActivity {

	@Override
	void loadVideos() {
		ArrayList<FavoriteBean> favorites = database.getFavorites();
		if (favorites != null) {
			for (FavoriteBean bean : favorites) {
				addVideo(bean.getVideoId(), bean.getVideoName(), bean.getUrl(),
						bean.getVideoDuration());
			}
		}
	}

	@Override
	void deleteVideo(String id) {
		database.deleteFavorites(id);
	}

	@Override
	void clearVideos() {
		database.dropFavoritesTable();
	}
}
