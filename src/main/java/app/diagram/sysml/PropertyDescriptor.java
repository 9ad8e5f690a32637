/*
 * Contract for one property column of the editor's items. It covers where the item context is
 * kept, the column's label and index, how to reach the element behind a tree item, and the range
 * of kinds it covers.
 */
package app.diagram.sysml;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;

interface PropertyDescriptor {

  ItemContext getContext();
  void setContext(ItemContext context);
  String getLabel();
  int getColumn();
  DiagramElement elementOf(TreeItem item);
  int getMaxKind();
  int getMinKind();
  
}
