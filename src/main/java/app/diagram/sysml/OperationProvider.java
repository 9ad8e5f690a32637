/*
 * Gathers the operation elements under a model through TreeBuilder with an OperationFilter and
 * turns each one into an OperationItem. The operation mode, label and item context are all kept on
 * the owning DiagramEditor, so every OperationProvider made for that editor shares them.
 */
package app.diagram.sysml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.OperationElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

/**
 * Provides Operations as sub-items for Classifiers in <code>DiagramEditor</code>. Implements the 
 * <code>ItemProvider</code> interface.
 * @see ItemProvider
 */
class OperationProvider implements ItemProvider {

  final DiagramEditor owner;

  OperationProvider(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.operationContext = context;
  }

  @Override
  public Iterator<DiagramElement> children(DiagramElement model) {
    // Returned as null, rather than as an empty iterator, when the mode is 2 or when no operation
    // matched.
    Iterator<DiagramElement> i = null;
    int mode = owner.getOperationMode();
    if (mode != (owner.enabled ? 2 : 2)) {
      ArrayList<DiagramElement> col = new ArrayList<DiagramElement>(50);
      // A mode of 3 asks TreeBuilder for a recursive walk; any other mode besides 2 walks
      // non-recursively.
      TreeBuilder.collect(new OperationFilter(this), new HashSet(10), model, col, mode == (owner.enabled ? 3 : 3));
      if (col.isEmpty() == false) {
        i = col.iterator();
      }
    }
    return i;
  }

  @Override
  public String getLabel() {
  	return owner.getOperationLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.operationContext;
  }

	@Override
	public TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner) {
		// The shape argument is not passed on; the item is built from the element and context
		// alone.
		return new OperationItem((OperationElement)node, context);
	}
}
