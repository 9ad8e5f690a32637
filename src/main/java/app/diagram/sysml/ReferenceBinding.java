package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

/**
 * Binds a column of the editor's items using the editor's name column, name label and nameContext.
 * This is the same state that NameFieldBinding uses, so setting a context through either one
 * replaces the other's.
 */
class ReferenceBinding implements PropertyDescriptor {

  final DiagramEditor owner;

  ReferenceBinding(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public DiagramElement elementOf(TreeItem item) {
    // Each item must be a ModelItem, or the cast throws.
    return ((ModelItem)item).getElement();
  }

  @Override
  public int getColumn() {
    return owner.getNameColumn();
  }

  @Override
  public void setContext(ItemContext context) {
    owner.nameContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getNameLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.nameContext;
  }

  @Override
  public int getMaxKind() {
    // The kind range is 1 to 3 whatever value enabled holds.
    return owner.enabled ? 3 : 3;
  }

  @Override
  public int getMinKind() {
    return owner.enabled ? 1 : 1;
  }
}
