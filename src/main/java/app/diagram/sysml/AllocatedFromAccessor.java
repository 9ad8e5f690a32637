/*
 * Exposes a classifier's allocated-from models through the ValueAccessor contract. The models are
 * read from the classifier. The item context and label are held on the owning DiagramEditor rather
 * than in this object, so any code that reads the editor's allocatedFromContext sees what
 * setContext stored.
 */
package app.diagram.sysml;

import app.datatable.Classifier;
import app.datatable.DiagramElement;
import app.editor.ItemContext;

/**
 * Gives access to the allocated-from models of a classifier in
 * <code>DiagramEditor</code>. Implements the 
 * <code>ValueAccessor</code> interface.
 * @see ValueAccessor
 */
class AllocatedFromAccessor implements ValueAccessor {

  /**
   * Editor that holds the context and label and decides whether this accessor is active.
   */
  final DiagramEditor owner;

  AllocatedFromAccessor(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public DiagramElement[] getModels(Classifier classifier) {
    return classifier.getAllocatedFromModels();
  }

  @Override
  public ItemContext getContext() {
    return owner.allocatedFromContext;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.allocatedFromContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getAllocatedFromLabel();
  }

  @Override
  public boolean isActive() {
    // Active only when the owner's from-mode is 1, whatever value the enabled flag holds.
    return (owner.getFromMode() == (owner.enabled ? 1 : 1));
  }
}
