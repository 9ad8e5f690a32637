/*
 * Model node that holds one ShapeItem reference; the public constructor fixes its title, and
 * subclasses may pass their own.
 */
package app.diagram2;

public class BitmapShape extends app.etl.ModelNode {
    public void setItem(ShapeItem item) {
        this.item=item;
    }
    public ShapeItem getItem() {
        return this.item;
    }
    public BitmapShape() {super("BitmapShape");}
    
    
    protected BitmapShape(String title) {
        super(title);
    }
    /** shape item */
    private ShapeItem item;
}
