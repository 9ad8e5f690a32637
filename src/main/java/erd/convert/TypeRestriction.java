/*
 * Each static factory fixes which of filter and property is set: a filter alone, a property alone,
 * or neither.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

/**
 * The relationship elements a relationship mapping applies to: those one filter selects, the
 * elements a property holds, or none at all (a containment, with no relationship element).
 */
class TypeRestriction {
  /**
   * Null for ofProperty and any(); mapRelationship checks property first to tell a property
   * restriction from a filter or containment.
   */
  final ModelFilter filter;
  /** The property of the "from" element that holds the related elements, or null. */
  final String property;

  private TypeRestriction(ModelFilter filter) {
    this(filter, null);
  }

  private TypeRestriction(ModelFilter filter, String property) {
    this.filter = filter;
    this.property = property;
  }

  /** The elements the property of the "from" element holds. */
  static TypeRestriction ofProperty(String property) {
    return new TypeRestriction(null, property);
  }

  /** Relationships of the model type. */
  static TypeRestriction ofRelationship(String modelType) {
    // Wraps the built-in model type as a filter and leaves property null.
    return new TypeRestriction(ModelFilter.ofBuiltIn(modelType));
  }

  static TypeRestriction of(ModelFilter filter) {
    return new TypeRestriction(filter);
  }

  /** No relationship element: the mapping joins parent and child. */
  static TypeRestriction any() {
    return new TypeRestriction(null);
  }
}
