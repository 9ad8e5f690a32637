/*
 * Process-wide singleton map from element to an integer status. Each method locks the instance, so
 * readers and writers on different threads see a consistent map.
 */
package app.reports;

import java.util.HashMap;
import java.util.Map;

/**
 * The validation results of process elements, kept until an import or edit clears them.
 */
public final class ValidationCache
{
    private static final ValidationCache INSTANCE = new ValidationCache();

    private final Map<Object, Integer> results = new HashMap<Object, Integer>();

    private ValidationCache()
    {
    }

    public static ValidationCache getInstance()
    {
        return INSTANCE;
    }

    /**
     * Returns null when no status is recorded for the element; the lookup uses the element's
     * equals and hashCode.
     */
    public synchronized Integer get(Object element)
    {
        return this.results.get(element);
    }

    public synchronized void put(Object element, int status)
    {
        this.results.put(element, Integer.valueOf(status));
    }

    public synchronized void clear()
    {
        this.results.clear();
    }
}
