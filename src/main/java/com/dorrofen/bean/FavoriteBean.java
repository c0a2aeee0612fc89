/*
 * Carries one favourite-table row between Database and its callers. getFavorites builds one bean
 * per row, and insertFavorite reads every field except id. Values are set once in the constructor
 * and are read only through the getters.
 */
package com.dorrofen.bean;

/*

Favourite database table screen Bean class

*/
public class FavoriteBean {
	private int id;
	private String videoId;
	private String videoName;
	private String url;
	private String videoDuration;
	
	 public FavoriteBean(int id, String videoId,String videoName,String url,String videoDuration)  
	  {  
	       this.id =id;  
	       this.videoId=videoId;
	       this.videoName=videoName;
	       this.url=url;
	       this.videoDuration=videoDuration;
	       
		
	  
	       
	  }

	 public int getId() {
		return id;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoDuration() {
		return videoDuration;
	}
	

}
