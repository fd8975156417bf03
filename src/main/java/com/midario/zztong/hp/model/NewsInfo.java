/*
 * Banner entry parsed from a server response, extending BannerItem with an id, title, link type
 * and update time. parseBanners checks a declared count, takes the list node from the map,
 * converts it with ResponseParser.parseList and builds one NewsInfo per element. Path and link go
 * through setters inherited from BannerItem.
 */
package com.midario.zztong.hp.model;

import android.text.TextUtils;

import com.midario.framework.ResponseParser;

import lua.table.data.model.DataMap;

import java.util.Vector;

public class NewsInfo extends BannerItem {
	public static String STATUS_DISABLED = "0";
	public static String STATUS_ENABLED = "1";
	public static String STATUS_PENDING = "2";

	private String bannerId;// 广告编号
	private String bannerName;// 广告名称
	private String bannerLinkType;// 链接的内容类型
	private String lastUpdateTime;// 广告更新时间

	/**
	 * Returns null when the count is empty, not all digits or zero, or when the list node is
	 * absent. A digit string too large for an int makes parseInt throw. The count only gates
	 * parsing: the array length follows the parsed list, so a count of "3" with two list elements
	 * yields two banners.
	 */
	public static NewsInfo[] parseBanners(DataMap dataMap, String bannerCounts) {
		// 判断是不是一个数字
		if (TextUtils.isEmpty(bannerCounts)
				|| !TextUtils.isDigitsOnly(bannerCounts)) {
			return null;
		}
		// 如果不大于0
		if (Integer.parseInt(bannerCounts) <= 0) {
			return null;
		}
		DataMap data = (DataMap) dataMap.get("list");
		if (data == null) {
			return null;
		}

		Vector<DataMap> lists = ResponseParser.parseList(data);
		NewsInfo[] newsInfoArray = new NewsInfo[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			NewsInfo newsInfo = new NewsInfo();
			String bannerId = (String) lists.get(i).get("bannerId");
			// The name comes from linkTitle, not from a bannerName key. A missing key leaves a
			// null field, while a non-String value throws ClassCastException out of this method.
			String bannerName = (String) lists.get(i).get("linkTitle");
			String bannerPath = (String) lists.get(i).get("bannerPath");
			String bannerUrl = (String) lists.get(i).get("bannerLink");
			String bannerLinkType = (String) lists.get(i).get("bannerLinkType");
			String lastUpdateTime = (String) lists.get(i).get("lastUpdateTime");

			newsInfo.setBannerId(bannerId);
			newsInfo.setBannerName(bannerName);
			newsInfo.setBannerPath(bannerPath);
			newsInfo.setBannerLink(bannerUrl);
			newsInfo.setBannerLinkType(bannerLinkType);
			newsInfo.setLastUpdateTime(lastUpdateTime);
			newsInfoArray[i] = newsInfo;
		}
		return newsInfoArray;
	}

	public String getBannerName() {
		return bannerName;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public String getBannerLinkType() {
		return bannerLinkType;
	}

	public void setBannerName(String bannerName) {
		this.bannerName = bannerName;
	}

	public void setBannerLinkType(String bannerLinkType) {
		this.bannerLinkType = bannerLinkType;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public String toString() {
		// Prints only this class's four fields, not the inherited path and link.
		return "NewsInfo [bannerId=" + bannerId + ", bannerName=" + bannerName
				+ ", bannerLinkType=" + bannerLinkType + ", lastUpdateTime="
				+ lastUpdateTime + "]";
	}

}
