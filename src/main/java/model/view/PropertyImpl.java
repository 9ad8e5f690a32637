/*
 * Wraps one ModelProperty; package code gets it back through getModelProperty, and getName always
 * reads the name live from the wrapped property.
 */
package model.view;

import app.datatable.ModelProperty;

/**
 * A property of a model element as a node shows it.
 */
class PropertyImpl implements Property {
  private final ModelProperty modelProperty;
  final ModelFactory factory;

  PropertyImpl(ModelFactory factory, ModelProperty modelProperty) {
    this.factory = factory;
    this.modelProperty = modelProperty;
  }

  ModelProperty getModelProperty() {
    return this.modelProperty;
  }

  @Override
  public String getName() {
    return this.modelProperty.getName();
  }
}
