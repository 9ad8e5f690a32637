/*
 * Carries the load cache to code that reads an element's options during a load; the cache is fixed
 * at construction.
 */
package app.storage;

import app.persistence.LoadCache;

/**
 * The load that an element's options are read in.
 */
public class LoadContext {
    private final LoadCache cache;

    public LoadContext(LoadCache cache) {
        this.cache = cache;
    }

    public LoadCache getCache() {
        return cache;
    }
}
