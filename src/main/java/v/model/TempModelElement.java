/*
 * Wraps an element of a temp model, whose model name is read from FilterBuilder.TYPE_PROPERTY, the
 * same key generic model elements and type filters use.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.conditions.FilterBuilder;
import app.datatable.ModelElement;

/**
 * An element of a temp model ("TempModel"): its type is its model name, kept in the
 * genericModelType property.
 */
public class TempModelElement extends ModelElement {

  public TempModelElement(PropertyDefinitionSet definitions) {
    super(definitions);
  }

  public String getModelName() {
    return getModelPropertyAsString(FilterBuilder.TYPE_PROPERTY);
  }
}
