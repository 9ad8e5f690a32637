/*
 * Holds a group of bitmap shapes and calls onShapeAdded or onShapeRemoved only when the group
 * reports that the add or remove changed it.
 */
package app.diagram2;

public class ShapeItem extends ShapeContainer {
    {
      shapes = new BitmapShapeList();
    }
    
    public ShapeItem(app.etl.DiagramRenderer dr) {
        super(dr); 
    }
    
    public void addShape(BitmapShape shape) {
        if(shapes.add(shape)) {
            onShapeAdded();
        }
    }

    public void removeShape(BitmapShape shape) {
        if(shapes.remove(shape)) {
            onShapeRemoved();
        }
    }
    
    /** member shapes */
    private ShapeGroup shapes;
}
