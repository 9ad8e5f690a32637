/*
 * Wraps an element of a generic model and keeps its user-defined model name under
 * FilterBuilder.TYPE_PROPERTY. This is the same property key filters use for the type, so a name
 * set here is what type conditions compare against.
 */
package v.model;

import app.alvotor.PropertyDefinitionSet;
import app.conditions.FilterBuilder;
import app.datatable.ModelElement;

/**
 * An element of a generic model ("GenericModel"): its user-defined type is its model name,
 * kept in the genericModelType property.
 */
public class GenericModelElement extends ModelElement {

  public GenericModelElement(PropertyDefinitionSet definitions) {
    super(definitions);
  }

  public String getModelName() {
    return getModelPropertyAsString(FilterBuilder.TYPE_PROPERTY);
  }

  public void setModelName(String modelName) {
    setModelPropertyAsString(FilterBuilder.TYPE_PROPERTY, modelName);
  }
}
