package app.diagram.sysml;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * Interface that some item factories of <code>DiagramEditor</code> implement. Creates 
 * items for model elements and tells their type column and kind.
 */
public interface NodeFactory {

  ModelItem createItem(DiagramShape owner, DiagramElement node, ItemContext context);
  ColumnElement typeOf(DiagramElement element);
  /**
   * Kind is an int code; for association ends it is 0, 1 or 2.
   */
  int kindOf(DiagramElement element);
}
