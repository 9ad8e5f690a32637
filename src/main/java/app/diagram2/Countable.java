package app.diagram2;

/** counts some items */
public interface Countable {
    /**
     * Returns the number of items.
     * @return the number of items
     */
    public int count();
}
