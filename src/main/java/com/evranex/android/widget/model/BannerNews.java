/*
 * Plain holder of one banner entry's strings: every field starts null and is read and written only
 * through its paired getter and setter, with no checks, copying or defaults.
 */
package com.evranex.android.widget.model;

/**
 * One page of the text banner; source and time are hidden when empty.
 */
public class BannerNews {

	/**
	 * None of the seven fields is final, so an instance is filled field by field after
	 * construction and may be changed later.
	 */
	private String title, hint, source, time, url, intro, imgUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
