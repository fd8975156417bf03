/*
 * Carries the title, summary, links and local image path for one share, plus its ShareModel
 * target. ShareManager.createDefaultContent fills the text fields, and each ShareHandler reads
 * them.
 */
package com.midario.share;

public class ShareContent {

	/**
	 * The caller sets this through setModel because createDefaultContent leaves it unset. QqShare
	 * uses it to pick QQ or Qzone, and WeChatShare uses it to pick chat or timeline.
	 */
	private ShareModel model;
	
	private String pageUrl;
	private String title;
	private String imageLocalUrl;
	private String summary;
	private String targetUrl;
	private String appName;
	
	public String getTitle() {
		return title;
	}
	
	public void setModel(ShareModel model) {
		this.model = model;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}
	
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
	
	public String getImageLocalUrl() {
		return imageLocalUrl;
	}
	
	public void setImageLocalUrl(String imageLocalUrl) {
		this.imageLocalUrl = imageLocalUrl;
	}
	
	public ShareModel getModel() {
		return model;
	}
	
	public void setPageUrl(String pageUrl)	{
		this.pageUrl = pageUrl;
	}
	
	public void setAppName(String appName)	{
		this.appName = appName;
	}

}
