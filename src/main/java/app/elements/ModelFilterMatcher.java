/*
 * Tests a name by membership in a collection held as given, not copied, so later changes to that
 * collection change what matches.
 */
package app.elements;

import java.util.Collection;

/**
 * Tells whether a custom property is one of those a stereotype in use declares.
 */
public class ModelFilterMatcher
{
    private final Collection<String> names;

    /** A matcher of the names given. */
    public ModelFilterMatcher(Collection<String> names)
    {
        this.names = names;
    }

    /** Whether the property name is one of the names. */
    public boolean matches(String name)
    {
        return this.names.contains(name);
    }
}
