/*
 * Binds the type column of the editor's items. The column, label and item context come from the
 * DiagramEditor, which holds the context in typeContext.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

class TypeValueBinding implements PropertyDescriptor {

  final DiagramEditor owner;

  TypeValueBinding(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.typeContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getTypeLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.typeContext;
  }

  @Override
  public int getColumn() {
    return owner.getTypeColumn();
  }

  @Override
  public DiagramElement elementOf(TreeItem item) {
    // Each item must be a ModelItem, or the cast throws.
    return ((ModelItem)item).getElement();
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
