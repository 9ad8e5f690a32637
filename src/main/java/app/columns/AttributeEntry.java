/*
 * Pairs a model type filter with one of its property definitions; both fields are final and read
 * directly by code in the package.
 */
package app.columns;

import app.alvotor.PropertyDefinition;
import v.modelfilter.ModelFilter;

/**
 * A property of a model type, offered as a column.
 */
class AttributeEntry {
  final ModelFilter type;
  final PropertyDefinition property;

  AttributeEntry(ModelFilter type, PropertyDefinition property) {
    this.type = type;
    this.property = property;
  }
}
