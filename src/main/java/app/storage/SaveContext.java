/*
 * Carries the save cache to code that writes an element's options during a save; the cache is
 * fixed at construction.
 */
package app.storage;

import app.persistence.SaveCache;

/**
 * The save that an element's options are written for.
 */
public class SaveContext {
    private final SaveCache cache;

    public SaveContext(SaveCache cache) {
        this.cache = cache;
    }

    public SaveCache getCache() {
        return cache;
    }
}
