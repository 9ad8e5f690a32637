/*
 * Tests a part name for membership in a fixed set; duplicates in the given array collapse into one
 * entry.
 */
package app.reportio;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Accepts the entries of the named parts.
 */
public class NameFilter
{
    private final Set<String> names;

    public NameFilter(String[] names)
    {
        this.names = new HashSet<String>(Arrays.asList(names));
    }

    public boolean accept(String part)
    {
        // A null part, as stored for entries without a part attribute, is always rejected.
        return part != null && this.names.contains(part);
    }
}
