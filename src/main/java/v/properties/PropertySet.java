/*
 * Hands out a new Property for each named property of the one diagram element given at
 * construction.
 */
package v.properties;

import app.datatable.DiagramElement;

/**
 * The properties of one element.
 */
public class PropertySet {

  private final DiagramElement element;

  public PropertySet(DiagramElement element) {
    this.element = element;
  }

  public Property getProperty(String name) {
    return new Property(element, name);
  }
}
