package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

/**
 * Binds the qualifier column of the editor's items. The column, label and item context come from
 * the DiagramEditor, which holds the context in qualifierContext.
 */
class QualifierBinding implements PropertyDescriptor {

  final DiagramEditor owner;

  QualifierBinding(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public int getColumn() {
    return owner.getQualifierColumn();
  }

  @Override
  public DiagramElement elementOf(TreeItem item) {
    // Each item must be a ModelItem, or the cast throws.
    return ((ModelItem)item).getElement();
  }

  @Override
  public void setContext(ItemContext context) {
    owner.qualifierContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getQualifierLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.qualifierContext;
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
