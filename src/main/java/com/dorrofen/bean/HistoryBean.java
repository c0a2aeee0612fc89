/*
 * Carries one history-table row between Database and its callers. getHistory builds one bean per
 * row, and insertHistory reads every field except id. Values are set once in the constructor and
 * are read only through the getters.
 */
package com.dorrofen.bean;

/*

History database table screen Bean class

*/
public class HistoryBean {
	private int id;
	private String videoId;
	private String videoName;
	private String url;
	private String videoDuration;
	
	 public HistoryBean(int id, String videoId,String videoName,String url,String videoDuration)  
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
