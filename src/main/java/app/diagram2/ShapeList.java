/*
 * List of ShapeItem values that keeps each item once and ignores null. The backing ArrayList is
 * created on the first successful add, so an unused list holds no storage. Every query treats a
 * null list like an empty one. contains goes through indexOf, which uses the items' equals, so
 * duplicates are judged by equals.
 */
package app.diagram2;

public class ShapeList implements ShapeCollection {
    @Override
    public boolean add(ShapeItem s) {
        boolean suc = false;
        if(s!=null)
        {
            // The list is created lazily, so the first add needs no duplicate check.
            if(this.items==null) {
                this.items = new java.util.ArrayList();
                this.items.add(s);
                suc=true;
            }
            else if(!this.contains(s)) {
                this.items.add(s);
                suc=true;
            }
        }
        return suc;
    }

    @Override
    public boolean isEmpty() {
        return this.items==null || this.items.isEmpty();
    }

    @Override
    public boolean remove(ShapeItem s) {
        boolean suc = false;
        if(s!=null)
        {
            if(!this.isEmpty() && this.contains(s)) {
                this.items.remove(s);
                suc=true;
            }
        }
        return suc;
    }

    /** get index of item */
    @Override
    public int indexOf(ShapeItem s) {
        int index=-1;
        if(s!=null
          && !this.isEmpty()) {
            index=this.items.indexOf(s);
        }
        return index;
    }

    /**
     * get shapes as an array.
     */
    @Override
    public ShapeItem[] toArray() {
        // Returns null, not an empty array, when there are no items.
        ShapeItem[] shapes = null;
        if(!this.isEmpty()) {
            shapes = new ShapeItem[this.items.size()];
            this.items.toArray(shapes);
        }
        return shapes;
    }

    /** get size */
    @Override
    public int size() {
        int count = 0;
        if(!this.isEmpty()) {count=items.size();}
        return count;
    }

    @Override
    public ShapeItem get(int i) {
        ShapeItem s = null;
        // On an empty list this returns null for any index; on a non-empty list an index out of
        // range throws from ArrayList.get.
        if(!this.isEmpty()) {
            s=(ShapeItem) items.get(i);
        }
        return s;
    }

    @Override
    public boolean removeAt(int position) {
        boolean suc = false;
        if(!this.isEmpty()) {
            // Removal goes by value through remove, so removing at a position drops the item found
            // there and returns true.
            ShapeItem s = this.get(position);
            if(s!=null)
            {
                suc = this.remove(s);
            }
        }
        return suc;
    }
    
    @Override
    public boolean contains(ShapeItem s) {
        boolean contains = false;
        if(s!=null
          && !this.isEmpty()) {
            contains = this.indexOf(s)>=0;
        }
        return contains;
    }
    
    /** items as ArrayList */
    private java.util.ArrayList items;
}
