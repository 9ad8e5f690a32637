/*
 * Holds type names in a HashSet for quick membership tests, so duplicate names collapse into one.
 */
package app.datatable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of model type names.
 */
public class TypeSet
{
    private final Set<String> types;

    /**
     * @param types the type names, may be null
     */
    public TypeSet(String[] types)
    {
        // A null array gives an empty set, and contains then answers false for every type.
        this.types = new HashSet<String>(types == null ? Arrays.<String>asList() : Arrays.asList(types));
    }

    /** Whether the set holds the type. */
    public boolean contains(String type)
    {
        return this.types.contains(type);
    }
}
