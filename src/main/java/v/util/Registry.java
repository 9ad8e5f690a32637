/*
 * A set of chosen items in insertion order, plus a separate list of every registered item. The two
 * are independent: registering does not choose an item, and choosing does not register it.
 */
package v.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The items of a view: each item shown is registered; the set itself holds those chosen (checked).
 */
public class Registry<T> extends LinkedHashSet<T> {
    private final List<T> registered = new ArrayList<T>();

    public void register(T item) {
        this.registered.add(item);
    }

    public void unregister(T item) {
        // Removes only the first occurrence, since the list may hold an item twice.
        this.registered.remove(item);
    }

    /** The items registered, in the order they were. */
    public List<T> getRegistered() {
        return new ArrayList<T>(this.registered);
    }
}
