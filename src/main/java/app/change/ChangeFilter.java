/*
 * Property-change veto; of wraps nothing and returns the value itself as the change to test.
 */
package app.change;

/**
 * Decides whether a change of a property may be made.
 */
public interface ChangeFilter
{
    /** Whether the property may take the change. */
    boolean accepts(String propertyName, Object change);

    /** The change that sets the value. */
    static Object of(Object value)
    {
        return value;
    }
}
