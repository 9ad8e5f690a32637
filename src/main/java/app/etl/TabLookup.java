/*
 * Static registry that maps a diagram key to the table query that opens its page; registrations
 * last for the whole run and every caller shares them.
 */
package app.etl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page (table query with its tab index) registered for each kind of process; a kind without
 * one opens the process home page.
 */
public final class TabLookup {
    /**
     * A concurrent map lets registration and lookup happen on different threads. Registering a key
     * again replaces its query, and null keys or null queries throw.
     */
    private static final Map<DiagramKey, TableQuery> queries = new ConcurrentHashMap<DiagramKey, TableQuery>();

    private TabLookup() {
    }

    public static void register(DiagramKey key, TableQuery query) {
        queries.put(key, query);
    }

    /** The query registered for the kind of process, or null. */
    public static TableQuery find(DiagramKey key) {
        return queries.get(key);
    }
}
