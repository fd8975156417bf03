package lua.table.data.model;

import java.util.LinkedHashMap;

/**
 * One table of a server reply (ResponseParser): String, Double or nested DataMap values; the
 * positional entries of a list sit under the keys 1, 2, 3 ...
 */
public class DataMap extends LinkedHashMap<Object, Object> {

	public Object getValue(Object key) {
		return get(key);
	}
}
