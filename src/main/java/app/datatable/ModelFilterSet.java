/*
 * Holds an ordered list of model filters, copied from an array with null entries skipped, and
 * answers whether any filter has a given model type. No method adds or removes filters after
 * construction, so iteration, toArray, size and toString all read the same fixed list. Equality
 * and hash code follow that list, so order counts.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import v.modelfilter.ModelFilter;

/**
 * The model types (with their qualifiers) a column or relationship applies to, in order.
 */
public class ModelFilterSet implements Iterable<ModelFilter> {
    private final List<ModelFilter> filters = new ArrayList<ModelFilter>();

    public ModelFilterSet(ModelFilter[] filters) {
        // A null array gives an empty set, so hasAny is false and includes always answers false.
        if (filters != null) {
            for (ModelFilter filter : filters) {
                if (filter != null) {
                    this.filters.add(filter);
                }
            }
        }
    }

    /** Whether one of the filters is of the model type. */
    public boolean includes(String modelType) {
        for (ModelFilter filter : this.filters) {
            // A null model type never matches, not even a filter whose own type is null.
            if (modelType != null && modelType.equals(filter.getModelType())) {
                return true;
            }
        }
        return false;
    }

    /** Same as includes. */
    public boolean containsType(String modelType) {
        return includes(modelType);
    }

    public ModelFilter[] toArray() {
        return this.filters.toArray(new ModelFilter[this.filters.size()]);
    }

    public int size() {
        return this.filters.size();
    }

    @Override
    public Iterator<ModelFilter> iterator() {
        return this.filters.iterator();
    }

    @Override
    public boolean equals(Object other) {
        // Two sets are equal only with equal filters in the same order, by the list's equals.
        return other instanceof ModelFilterSet && this.filters.equals(((ModelFilterSet) other).filters);
    }

    @Override
    public int hashCode() {
        return this.filters.hashCode();
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }

    /** Whether the set holds any type. */
    public boolean hasAny() {
        return !this.filters.isEmpty();
    }
}
