/*
 * Turns a reply body into a DataMap by recursive descent over one string, with pos as the shared
 * cursor: readTable calls readValue, which calls readTable again for nested braces. Any syntax
 * error or early end throws, and parse turns every such exception into null, so callers get either
 * a whole table or nothing. The static list helpers only read a finished table.
 */
package com.midario.framework;

import com.midario.zztong.hp.log.Logger;

import java.util.Map;
import java.util.Vector;

import lua.table.data.model.DataMap;

/**
 * Reads a reply body, a Lua table constructor "data={...}" (UTF-8): key="text", key=12.5
 * (Double), key={...} (DataMap); entries without a key get the keys 1, 2, 3 ...
 */
public class ResponseParser {

	private final String text;
	/**
	 * Index of the next unread character; every read method moves it forward.
	 */
	private int pos;

	private ResponseParser(String text) {
		this.text = text;
	}

	/** The table inside data=, or null when the body can't be parsed. */
	public static DataMap parse(byte[] data, boolean isBinary) {
		if (data == null) {
			return null;
		}
		try {
			ResponseParser parser = new ResponseParser(new String(data, "UTF-8"));
			parser.skipSpace();
			if (!"data".equals(parser.readName())) {
				return null;
			}
			parser.expect('=');
			DataMap table = parser.readTable();
			parser.skipSpace();
			// Anything but whitespace after the closing brace rejects the whole reply, e.g.
			// "data={} x" gives null.
			return parser.pos == parser.text.length() ? table : null;
		} catch (Exception e) {
			Logger.error("ResponseParser", "unparsable reply", e);
			return null;
		}
	}

	/** The DataMap entries of the list part (keys 1, 2, 3 ...) of a table. */
	public static Vector<DataMap> toVector(DataMap table) {
		Vector<DataMap> list = new Vector<DataMap>();
		for (Object value : toValueVector(table)) {
			if (value instanceof DataMap) {
				list.add((DataMap) value);
			}
		}
		return list;
	}

	public static Vector<DataMap> toMapVector(DataMap table) {
		return toVector(table);
	}

	public static Vector<DataMap> toList(DataMap table) {
		return toVector(table);
	}

	public static Vector<DataMap> getList(DataMap table) {
		return toVector(table);
	}

	public static Vector<DataMap> parseList(DataMap table) {
		return toVector(table);
	}

	/** The values of the list part (keys 1, 2, 3 ...) of a table. */
	public static Vector<Object> toValueVector(DataMap table) {
		Vector<Object> list = new Vector<Object>();
		if (table != null) {
			// Stops at the first missing index, so keys 1, 2 and 4 give only two values.
			for (int i = 1; table.containsKey(i); i++) {
				list.add(table.get(i));
			}
		}
		return list;
	}

	public static void print(DataMap table) {
		if (table != null) {
			for (Map.Entry<Object, Object> entry : table.entrySet()) {
				Logger.debug("ResponseParser", entry.getKey() + "=" + entry.getValue());
			}
		}
	}

	private DataMap readTable() {
		expect('{');
		DataMap table = new DataMap();
		int index = 1;
		skipSpace();
		while (peek() != '}') {
			int start = pos;
			// A name not followed by '=' is rewound to start and read as a positional value, so
			// {"a",b=2} gives 1="a" and b=2.0.
			String name = Character.isLetter(peek()) || peek() == '_' ? readName() : null;
			skipSpace();
			if (name != null && peek() == '=') {
				pos++;
				table.put(name, readValue());
			} else {
				pos = start;
				table.put(index++, readValue());
			}
			skipSpace();
			if (peek() == ',' || peek() == ';') {
				pos++;
				skipSpace();
			} else if (peek() != '}') {
				// Entries are separated by ',' or ';'; one just before '}' is allowed because the
				// loop checks for '}' again.
				throw new IllegalArgumentException("',' expected at " + pos);
			}
		}
		pos++;
		return table;
	}

	private Object readValue() {
		skipSpace();
		char c = peek();
		if (c == '{') {
			return readTable();
		}
		if (c == '"') {
			return readString();
		}
		int start = pos;
		// Takes any run of these characters and lets Double.valueOf judge it, so "1-2" or a value
		// starting with some other character throws and the reply parses to null.
		while (pos < text.length() && "+-.0123456789eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		return Double.valueOf(text.substring(start, pos));
	}

	private String readString() {
		pos++;
		StringBuilder sb = new StringBuilder();
		char c;
		// A string without its closing quote runs past the end and throws, which parse catches.
		while ((c = text.charAt(pos++)) != '"') {
			if (c == '\\') {
				c = text.charAt(pos++);
				// Only \n is translated; any other escaped character is kept as itself, so \"
				// gives " and \t gives t.
				sb.append(c == 'n' ? '\n' : c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String readName() {
		int start = pos;
		while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
			pos++;
		}
		return text.substring(start, pos);
	}

	private void expect(char c) {
		skipSpace();
		if (peek() != c) {
			throw new IllegalArgumentException("'" + c + "' expected at " + pos);
		}
		pos++;
	}

	private char peek() {
		if (pos >= text.length()) {
			throw new IllegalArgumentException("unexpected end");
		}
		return text.charAt(pos);
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}
}
