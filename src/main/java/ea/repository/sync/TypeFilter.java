/*
 * Holds the model filter query that a filtered step application selects elements by.
 */
package ea.repository.sync;

import v.modelfilter.ModelFilter;

/**
 * Filter of the elements a step applies, by the model types of a query.
 */
class TypeFilter<T> {

    final ModelFilter query;

    TypeFilter(ModelFilter query) {
        this.query = query;
    }
}
