/*
 * Wraps a type name. fromName makes a new instance on each call, and equals is not overridden, so
 * two instances with the same name are not equal.
 */
package v.etl;

/**
 * A diagram type, by its name.
 */
public final class DiagramTypes
{
    private final String name;

    private DiagramTypes(String name)
    {
        this.name = name;
    }

    public static DiagramTypes fromName(String name)
    {
        return new DiagramTypes(name);
    }

    public String getName()
    {
        return this.name;
    }
}
