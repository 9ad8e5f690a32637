/*
 * Backs a ShapeGroup with an ArrayList that keeps insertion order. Duplicate checks use equals and
 * scan the list, so add and contains take time linear in the size.
 */
package app.diagram2;

/**
 * The bitmap shapes of a shape item, in the order added. Null shapes and duplicates are rejected.
 */
class BitmapShapeList implements ShapeGroup {
    private final java.util.ArrayList<BitmapShape> items = new java.util.ArrayList<BitmapShape>();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean add(BitmapShape s) {
        if (s == null || items.contains(s)) {
            return false;
        }
        return items.add(s);
    }

    @Override
    public boolean remove(BitmapShape s) {
        return s != null && items.remove(s);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(BitmapShape s) {
        return s != null && items.contains(s);
    }

    @Override
    public BitmapShape[] toArray() {
        return items.toArray(new BitmapShape[items.size()]);
    }

    @Override
    public BitmapShape get(int position) {
        // Unlike removeAt, get does not check the position; it throws IndexOutOfBoundsException
        // outside 0 to size - 1.
        return items.get(position);
    }

    @Override
    public boolean removeAt(int position) {
        // An out-of-range position returns false instead of throwing. Inside the range the removed
        // item is never null, since add rejects nulls, so the answer is true.
        return position >= 0 && position < items.size() && items.remove(position) != null;
    }

    @Override
    public int indexOf(BitmapShape s) {
        // Answers -1 when the shape is absent, and for null as well.
        return items.indexOf(s);
    }
}
