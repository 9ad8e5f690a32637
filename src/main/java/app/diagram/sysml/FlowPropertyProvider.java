/*
 * Supplies flow-property sub-items for a model. It gathers them through TreeBuilder with a
 * FlowPropertyFilter and wraps each one in a FlowPropertyItem. The mode, label and item context
 * all live on the owning DiagramEditor.
 */
package app.diagram.sysml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.FlowPropertyElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

class FlowPropertyProvider implements ItemProvider {

  final DiagramEditor owner;

  FlowPropertyProvider(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.flowContext = context;
  }

  @Override
  public Iterator<DiagramElement> children(DiagramElement model) {
    // Stays null when the flow mode is 2 or when nothing matched, so callers never receive an
    // empty iterator.
    Iterator<DiagramElement> i = null;
    int mode = owner.getFlowMode();
    if (mode != (owner.enabled ? 2 : 2)) {
      ArrayList<DiagramElement> col = new ArrayList<>(50);
      // Mode 3 requests recursive collection; any other mode besides 2 collects non-recursively.
      TreeBuilder.collect(new FlowPropertyFilter(this), new HashSet(10), model, col, mode == (owner.enabled ? 3 : 3));
      if (col.isEmpty() == false) {
        i = col.iterator();
      }
    }
    return i;
  }

  @Override
  public String getLabel() {
    return owner.getFlowLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.flowContext;
  }

  /**
   * The shape passed in as owner, not the editor field, becomes the item's owner.
   */
  @Override
  public TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner) {
    return new FlowPropertyItem(owner, (FlowPropertyElement)node, context);
  }
}
