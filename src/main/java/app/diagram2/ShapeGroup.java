package app.diagram2;

/**
 * Package-private. It mirrors ShapeCollection for BitmapShape and backs ShapeItem's member list.
 */
interface ShapeGroup {

    /** get count of items */
    public int size();

    /** add item */
    public boolean add(BitmapShape s);

    /** remove item */
    public boolean remove(BitmapShape s);

    /** check empty */
    public boolean isEmpty();

    /** check contains */
    public boolean contains(BitmapShape s);

    /** get shapes as array */
    public BitmapShape[] toArray();

    /** get at */
    public BitmapShape get(int position);
    
    /** remove at */
    public boolean removeAt(int position);

    /** get index of item */
    public int indexOf(BitmapShape s);

}
