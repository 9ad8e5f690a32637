/*
 * Keeps, per record class, a map from keys of one store to the keys they became in another. mapId
 * overwrites an earlier mapping of the same key, and resolveId returns null for an unknown class
 * or key.
 */
package app.sync;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, while queued operations are replayed into another store, which local key of the
 * other store a key of the first one became.
 */
public class MapperContext {
	private final Map<Class<?>, Map<Integer, Integer>> ids = new HashMap<>();

	public void mapId(Class<?> kind, Integer from, Integer to) {
		ids.computeIfAbsent(kind, k -> new HashMap<>()).put(from, to);
	}

	/**
	 * The key that from became, or null when none was mapped.
	 */
	public Integer resolveId(Class<?> kind, Integer from) {
		Map<Integer, Integer> map = ids.get(kind);
		return map == null ? null : map.get(from);
	}
}
