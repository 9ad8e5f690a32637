/*
 * Static name tests on grid columns: hasName narrows hasAnyName to columns whose type is
 * ElementType.Property. Both answer false rather than throwing when the column is null.
 */
package app.properties;

import app.spec.ElementType;

/**
 * Tests of a grid column's property by name.
 */
public class PropertyMatcher
{
    /** Whether the column shows a model property with one of the names. */
    public static boolean hasName(PropertyDescriptor descriptor, String... names)
    {
        return descriptor != null && descriptor.getType() == ElementType.Property && hasAnyName(descriptor, names);
    }

    /** Whether the column, of any kind, has one of the names. */
    public static boolean hasAnyName(PropertyDescriptor descriptor, String... names)
    {
        if (descriptor == null || names == null) {
            return false;
        }
        // Names are compared exactly and case-sensitively, null entries are skipped, and an empty
        // array gives false.
        for (String name : names) {
            if (name != null && name.equals(descriptor.getName())) {
                return true;
            }
        }
        return false;
    }
}
