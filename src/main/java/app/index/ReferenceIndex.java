/*
 * Keeps, for each owner element, a map from a combined index-and-key string to the UX reference
 * registered under it. Owners are told apart by identity, not by equals. An owner must be
 * activated before register, unregister or updateKey do anything; calls for an inactive owner are
 * ignored. All methods lock the class, so the shared map is changed by one caller at a time.
 */
package app.index;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import app.datatable.DiagramElement;
import app.datatable.UxReference;

/**
 * The UX references of an owner (a user story, a diagram) by key, "index_key", for the owners
 * whose index is active. An owner's index is active from activate until deactivate.
 */
public final class ReferenceIndex
{
    private static final Map<DiagramElement, Map<String, UxReference>> indexes =
            new IdentityHashMap<DiagramElement, Map<String, UxReference>>();

    private ReferenceIndex()
    {
    }

    /** Starts keeping the owner's references. */
    public static synchronized void activate(DiagramElement owner)
    {
        // Activating an owner twice keeps the references it already has instead of starting a new
        // map.
        if (!indexes.containsKey(owner)) {
            indexes.put(owner, new HashMap<String, UxReference>());
        }
    }

    /** Stops keeping the owner's references and forgets them. */
    public static synchronized void deactivate(DiagramElement owner)
    {
        indexes.remove(owner);
    }

    public static synchronized boolean isActive(DiagramElement owner)
    {
        return indexes.containsKey(owner);
    }

    public static synchronized void register(DiagramElement owner, UxReference reference)
    {
        Map<String, UxReference> index = indexes.get(owner);
        if (index != null) {
            // A second reference with the same index and key replaces the first.
            index.put(keyOf(reference.getIndex(), reference.getKey()), reference);
        }
    }

    public static synchronized void unregister(DiagramElement owner, UxReference reference)
    {
        Map<String, UxReference> index = indexes.get(owner);
        if (index != null) {
            index.remove(keyOf(reference.getIndex(), reference.getKey()));
        }
    }

    /** Moves the reference from its old index and key to its current ones. */
    public static synchronized void updateKey(DiagramElement owner, int oldIndex, String oldKey, UxReference reference)
    {
        Map<String, UxReference> index = indexes.get(owner);
        if (index != null) {
            // Removing the old entry before putting the new one keeps the reference when the old
            // and new keys are equal; the other order would drop it.
            index.remove(keyOf(oldIndex, oldKey));
            index.put(keyOf(reference.getIndex(), reference.getKey()), reference);
        }
    }

    private static String keyOf(int index, String key)
    {
        // Index 2 and key "ab" give "2_ab"; an int holds no underscore, so the text before the
        // first underscore is always the index.
        return index + "_" + key;
    }
}
