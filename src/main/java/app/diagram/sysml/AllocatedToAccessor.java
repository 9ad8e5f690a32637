/*
 * Exposes a classifier's allocated-to models through the ValueAccessor contract. The item context
 * is stored in the owning DiagramEditor's allocatedToContext field, and the label comes from that
 * same editor.
 */
package app.diagram.sysml;

import app.datatable.Classifier;
import app.datatable.DiagramElement;
import app.editor.ItemContext;

/**
 * Gives access to the allocated-to models of a classifier in
 * <code>DiagramEditor</code>. Implements the 
 * <code>ValueAccessor</code> interface.
 * @see ValueAccessor
 */
class AllocatedToAccessor implements ValueAccessor {

  final DiagramEditor owner;

  AllocatedToAccessor(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public DiagramElement[] getModels(Classifier classifier) {
    // Models are taken straight from the classifier; this class adds no filtering.
    return classifier.getAllocatedToModels();
  }

  @Override
  public ItemContext getContext() {
    return owner.allocatedToContext;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.allocatedToContext = context;
  }

  @Override
  public String getLabel() {
    return owner.getAllocatedToLabel();
  }

  @Override
  public boolean isActive() {
    // Active only when the owner's to-mode is 1, whatever value the enabled flag holds.
    return (owner.getToMode() == (owner.enabled ? 1 : 1));
  }
}
