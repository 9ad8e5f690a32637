/*
 * Immutable holder of an element id, offered under two getter names that return the same string.
 */
package app.info;

/**
 * A reference held in a property: the id of the element referred to.
 */
public class InfoRef
{
    private final String id;

    public InfoRef(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    /** Same as getId: what a scope finds the element by. */
    public String getRef()
    {
        return this.id;
    }
}
