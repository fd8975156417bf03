package com.midario.zztong.hp.model;

import java.io.Serializable;

/**
 * A banner: the image shown (cover) and the page it opens (content). Each of the two has three
 * setter names in the callers.
 */
public class BannerItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageUrl;
	private String contentUrl;

	public BannerItem() {
	}

	public BannerItem(String contentUrl, String coverUrl) {
		this.contentUrl = contentUrl;
		this.imageUrl = coverUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setBannerPath(String path) {
		setImageUrl(path);
	}

	public void setBannerImageUrl(String url) {
		setImageUrl(url);
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.contentUrl = linkUrl;
	}

	public void setBannerLink(String link) {
		setLinkUrl(link);
	}

	public void setBannerLinkUrl(String url) {
		setLinkUrl(url);
	}

	public String getLinkUrl() {
		return contentUrl;
	}

	public String getBannerLinkUrl() {
		return contentUrl;
	}
}
