package app.diagram2;

/**
 * A collection of ShapeItem with positional access. ShapeList is one implementation.
 */
public interface ShapeCollection {

    /** get count of items */
    public int size();

    /** add item */
    public boolean add(ShapeItem s);

    /** remove item */
    public boolean remove(ShapeItem s);

    /** check empty */
    public boolean isEmpty();

    /** check contains */
    public boolean contains(ShapeItem s);

    /** get shapes as array */
    public ShapeItem[] toArray();

    /** get at */
    public ShapeItem get(int position);
    
    /** remove at */
    public boolean removeAt(int position);

    /** get index of item */
    public int indexOf(ShapeItem s);

}
