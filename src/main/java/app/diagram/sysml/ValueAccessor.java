package app.diagram.sysml;

import app.datatable.Classifier;
import app.datatable.DiagramElement;
import app.editor.ItemContext;

/**
 * Common access to the allocated models of a classifier together with the
 * context and label used for them in <code>DiagramEditor</code>.
 */
interface ValueAccessor {

  DiagramElement[] getModels(Classifier classifier);
  ItemContext getContext();
  /**
   * The context is stored on the owner editor, so getContext returns what setContext last stored.
   */
  void setContext(ItemContext context);
  String getLabel();
  boolean isActive();
}
