package app.architecture;

/**
 * Names a detail step of a work item by its key.
 */
public class StepKey
{
    private final ElementRefKey parent;
    private final String key;

    public StepKey(ElementRefKey parent, String key)
    {
        this.parent = parent;
        this.key = key;
    }

    public ElementRefKey getElementRef()
    {
        return this.parent;
    }

    public String getKey()
    {
        return this.key;
    }
}
