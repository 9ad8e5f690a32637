/*
 * Holds a source class and a target class fixed at construction, plus two flags. The setters
 * return the mapping itself, so calls can be chained, e.g. new ClassMapping(s,
 * t).setKeepSynchronized(true).
 */
package app.datatable;

/**
 * A mapping of a transformation: each element of the source class gets a counterpart of the
 * target class, while the mapping is enabled (it is until disabled); a mapping kept synchronized
 * takes the counterpart made before instead of a new one.
 */
public class ClassMapping
{
    private final ClassElement source;
    private final ClassElement target;
    private boolean enabled = true;
    /**
     * False unless it is set, while enabled starts as true.
     */
    private boolean keepSynchronized;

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

    public boolean isKeepSynchronized()
    {
        return keepSynchronized;
    }

    public ClassMapping setKeepSynchronized(boolean keepSynchronized)
    {
        this.keepSynchronized = keepSynchronized;
        return this;
    }
}
