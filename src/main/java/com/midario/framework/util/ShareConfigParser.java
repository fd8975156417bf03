package com.midario.framework.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.midario.share.DeviceInfo;

/**
 * Reads assets/shareConfig.xml: one element per share target, in the panel's order, each with
 * the attributes chName, enName and iconName, e.g.
 * {@code <shareConfig><device chName="微信" enName="WeChat" iconName="ssdk_wechat"/></shareConfig>}.
 */
public class ShareConfigParser {

	public static List<DeviceInfo> parse(InputStream in) throws Exception {
		List<DeviceInfo> list = new ArrayList<DeviceInfo>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "enName") != null) {
					DeviceInfo info = new DeviceInfo();
					info.setChName(parser.getAttributeValue(null, "chName"));
					info.setEnName(parser.getAttributeValue(null, "enName"));
					info.setIconName(parser.getAttributeValue(null, "iconName"));
					list.add(info);
				}
			}
		} finally {
			in.close();
		}
		return list;
	}
}
