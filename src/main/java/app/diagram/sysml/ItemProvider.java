/*
 * One provider per compartment. DiagramEditor keeps its context and asks it for the subject's
 * members. It then wraps each member through createItem, passing back the provider's own context
 * and the shape.
 */
package app.diagram.sysml;

import java.util.Iterator;

import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

/**
 * Provides the sub-items of one compartment of a classifier's shape in <code>DiagramEditor</code>.
 */
interface ItemProvider {

  void setContext(ItemContext context);

  ItemContext getContext();

  /** The members of the model shown in the compartment, or null when there are none. */
  Iterator<DiagramElement> children(DiagramElement model);

  String getLabel();

  TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner);
}
