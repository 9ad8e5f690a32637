/*
 * A single shared mapper that passes a type name through only when the application's model manager
 * knows a schema class for it.
 */
package app.datatable;

/**
 * Maps a type name read from a column or property item to a built-in model type.
 */
public final class NameMapper
{
    private static final NameMapper instance = new NameMapper();

    private NameMapper()
    {
    }

    /** The mapper of the application. */
    public static NameMapper getInstance()
    {
        return instance;
    }

    /**
     * The built-in model type of the name, or null when the name is none.
     *
     * @param name the type name
     * @return the model type or null
     */
    public String mapType(String name)
    {
        // An unknown name gives null; a known one comes back unchanged.
        return app.ModelManager.instance.getSchemaClassByModelType(name) != null ? name : null;
    }
}
