package app.datatable;

/**
 * A mapping of a transformation: each element of the source class gets a counterpart of the
 * target class, while the mapping is enabled.
 */
public class ClassMapping
{
    private final ClassElement source;
    private final ClassElement target;
    private boolean enabled;

    public ClassMapping(ClassElement source, ClassElement target)
    {
        this.source = source;
        this.target = target;
    }

    public ClassElement getSource()
    {
        return source;
    }

    public ClassElement getTarget()
    {
        return target;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public ClassMapping setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        return this;
    }
}
