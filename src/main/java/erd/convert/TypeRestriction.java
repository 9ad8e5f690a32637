package erd.convert;

import v.modelfilter.ModelFilter;

/**
 * The relationship elements a relationship mapping applies to: those one filter selects, or
 * none at all (a containment, with no relationship element).
 */
class TypeRestriction {
  final ModelFilter filter;

  private TypeRestriction(ModelFilter filter) {
    this.filter = filter;
  }

  static TypeRestriction of(ModelFilter filter) {
    return new TypeRestriction(filter);
  }

  /** No relationship element: the mapping joins parent and child. */
  static TypeRestriction any() {
    return new TypeRestriction(null);
  }
}
