/*
 * Collects the reception elements under a model through TreeBuilder with a ReceptionFilter and
 * turns each one into a ReceptionItem. The reception mode, label and item context live on the
 * owning DiagramEditor, so they are shared by every ReceptionProvider made for that editor.
 */
package app.diagram.sysml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.ReceptionElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

/**
 * Presents Receptions in <code>DiagramEditor</code>. Implements the 
 * <code>ItemProvider</code> interface.
 * @see ItemProvider
 */
class ReceptionProvider implements ItemProvider {

  final DiagramEditor owner;

  ReceptionProvider(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.receptionContext = context;
  }

  @Override
  public Iterator<DiagramElement> children(DiagramElement model) {
    // Left null, rather than set to an empty iterator, when the mode is 2 or when no reception
    // matched.
    Iterator<DiagramElement> i = null;
    int mode = owner.getReceptionMode();
    if (mode != (owner.enabled ? 2 : 2)) {
      ArrayList<DiagramElement> col = new ArrayList<DiagramElement>(50);
      // A mode of 3 gives a recursive walk; any other mode besides 2 gives a non-recursive one.
      TreeBuilder.collect(new ReceptionFilter(this), new HashSet(10), model, col, mode == (owner.enabled ? 3 : 3));
      if (col.isEmpty() == false) {
        i = col.iterator();
      }
    }
    return i;
  }

  @Override
  public String getLabel() {
  	return owner.getReceptionLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.receptionContext;
  }

	@Override
	public TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner) {
		// The shape argument is not used; the item is made from the element and context only.
		return new ReceptionItem((ReceptionElement)node, context);
	}
}
