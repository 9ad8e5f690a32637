/*
 * Reads one named property of an element as text. A diagram with no stored diagram-type value
 * reports its own model type instead, and hasValue sees the same fallback through stringValue.
 */
package v.properties;

import app.conditions.FilterBuilder;
import app.datatable.DiagramElement;

/**
 * One property of an element, read by its name. A diagram's diagramType is its model type.
 */
public class Property {

  private final DiagramElement element;
  private final String name;

  public Property(DiagramElement element, String name) {
    this.element = element;
    this.name = name;
  }

  public boolean hasValue() {
    return stringValue() != null;
  }

  /** The value as text, or NULL when the element has none. */
  public String stringValue() {
    String value = element.getModelPropertyAsString(name);
    // Applies only when the stored value is null, the name is FilterBuilder.DIAGRAM_TYPE_PROPERTY
    // and the model type ends with "Diagram". For example, a "ClassDiagram" with no stored value
    // reads as "ClassDiagram".
    if(value == null && FilterBuilder.DIAGRAM_TYPE_PROPERTY.equals(name) && element.getModelType() != null
        && element.getModelType().endsWith("Diagram"))
    {
      value = element.getModelType();
    }
    return value;
  }
}
