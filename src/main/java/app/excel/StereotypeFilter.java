/*
 * Holds the stereotype names a type is filtered by, in the inherited names array, and tests one
 * stereotype against them.
 */
package app.excel;

import java.util.Arrays;

/**
 * The stereotype names an element type is filtered by.
 */
public class StereotypeFilter extends ItemValue
{

    public StereotypeFilter()
    {
        // No names, so nothing matches.
        this(new String[0]);
    }

    public StereotypeFilter(String[] names)
    {
        super(names, false);
    }

    /** TRUE when the stereotype is one of the filter's names. */
    public boolean matches(String stereotype)
    {
        // Compares by equals through a list view of the array; a null stereotype matches only when
        // the names contain null.
        return Arrays.asList(names).contains(stereotype);
    }
}
