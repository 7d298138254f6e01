package com.teltevex.xunzhitu_stu.bean;

/**
 * A picture added to a feedback: the Uri text it is shown and uploaded from, and its type.
 */
public class PictureBean {
	private String url;
	private int type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(int type) {
		this.type = type;
	}
}
