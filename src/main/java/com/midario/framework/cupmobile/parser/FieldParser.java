package com.midario.framework.cupmobile.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;

/**
 * Reads a cupMobile XML message into a FieldNode tree. Text that is only whitespace is dropped.
 */
public class FieldParser {

	/**
	 * Returns the root element, or null when the bytes are not well-formed XML.
	 */
	public FieldNode parse(byte[] xml, String encoding) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new ByteArrayInputStream(xml), encoding);
			FieldNode root = null;
			LinkedList<FieldNode> open = new LinkedList<FieldNode>();
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					FieldNode node = new FieldNode(FieldNode.ELEMENT, parser.getName());
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					if (open.isEmpty()) {
						root = node;
					} else {
						open.getLast().addChild(node);
					}
					open.add(node);
				} else if (event == XmlPullParser.END_TAG) {
					open.removeLast();
				} else if (event == XmlPullParser.TEXT && !open.isEmpty() && parser.getText().trim().length() > 0) {
					open.getLast().addChild(new FieldNode(FieldNode.TEXT, parser.getText().trim()));
				}
			}
			return root;
		} catch (Exception e) {
			return null;
		}
	}
}
