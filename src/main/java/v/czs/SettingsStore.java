/*
 * Keeps setting entries by key in a ConcurrentHashMap, which several threads may use at once.
 */
package v.czs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import v.czo.SettingEntry;

/**
 * The setting entries of the session, by key.
 */
public class SettingsStore {
    private final Map<String, SettingEntry> entries = new ConcurrentHashMap<>();

    public SettingEntry find(String key) {
        return this.entries.get(key);
    }

    public void save(SettingEntry entry) {
        // Saving an entry whose key is already stored replaces the old entry, and a null key
        // throws.
        this.entries.put(entry.getKey(), entry);
    }
}
