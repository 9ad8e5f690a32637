package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

/**
 * Binds the owner column of the editor's items. The column, label and item context all come from
 * the DiagramEditor.
 */
class OwnerBinding implements PropertyDescriptor {

  final DiagramEditor owner;

  OwnerBinding(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public DiagramElement elementOf(TreeItem item) {
    // Each item must be a ModelItem, or the cast throws.
    return ((ModelItem)item).getElement();
  }

  @Override
  public int getColumn() {
    return owner.getOwnerColumn();
  }

  @Override
  public void setContext(ItemContext context) {
    owner.ownerContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getOwnerLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.ownerContext;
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
