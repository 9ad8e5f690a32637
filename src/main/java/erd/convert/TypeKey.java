/*
 * Wraps a model filter for use as a map key; with no equals override, keys match only by identity.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

/**
 * One element type of a conversion, as the filter that selects its elements.
 */
class TypeKey {
  final ModelFilter filter;

  TypeKey(ModelFilter filter) {
    this.filter = filter;
  }
}
