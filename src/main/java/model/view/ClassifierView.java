/*
 * Holds a fixed id and name pair that only this package can create; ElementCache.createView leaves
 * the name null for a diagram that is not a ViewSource.
 */
package model.view;

/**
 * A view of an element: the diagram (by id and name) that shows it.
 */
public class ClassifierView {
  private final String id;
  private final String name;

  ClassifierView(String id, String name) {
    this.id = id;
    this.name = name;
  }

  /** The id of the diagram. */
  public String getId() {
    return this.id;
  }

  /** The name of the diagram. */
  public String getName() {
    return this.name;
  }
}
