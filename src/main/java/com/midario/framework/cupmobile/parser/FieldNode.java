package com.midario.framework.cupmobile.parser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A node of a parsed cupMobile message: an element (type 1) with its attributes and children, or a
 * text node (type 2) whose name is its text.
 */
public class FieldNode {
	public static final int ELEMENT = 1;
	public static final int TEXT = 2;

	private final int type;
	private final String name;
	private Hashtable<String, String> attributes;
	private final List<FieldNode> children = new ArrayList<FieldNode>();
	private FieldNode nextSibling;

	FieldNode(int type, String name) {
		this.type = type;
		this.name = name;
	}

	void addChild(FieldNode child) {
		if (!children.isEmpty()) {
			children.get(children.size() - 1).nextSibling = child;
		}
		children.add(child);
	}

	void setAttribute(String key, String value) {
		if (attributes == null) {
			attributes = new Hashtable<String, String>();
		}
		attributes.put(key, value);
	}

	/**
	 * The child at index, or null.
	 */
	public FieldNode getChild(int index) {
		return index < children.size() ? children.get(index) : null;
	}

	public FieldNode getNextSibling() {
		return nextSibling;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	/**
	 * Null when the element has no attributes.
	 */
	public Hashtable<String, String> getAttributes() {
		return attributes;
	}
}
