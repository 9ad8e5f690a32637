/*
 * Pairs a model element with its id. getTarget and getArtifact both return the same wrapped
 * element, and getId reads the element's id on every call.
 */
package v.modelfilter;

import app.datatable.MetaModelElement;

/**
 * A handle to a model element: its id and the element it stands for.
 */
public class ElementHandle {

  private final MetaModelElement target;

  public ElementHandle(MetaModelElement target) {
    this.target = target;
  }

  public String getId() {
    return target.getId();
  }

  public MetaModelElement getTarget() {
    return target;
  }

  /** The artifact the handle stands for: its target. */
  public MetaModelElement getArtifact() {
    return target;
  }
}
