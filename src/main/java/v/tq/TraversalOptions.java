/*
 * Holds the property names a reference traversal follows. The array is copied on the way in and on
 * the way out, so neither the caller's array nor a returned one can change the stored list. A null
 * array fails with a NullPointerException at the clone.
 */
package v.tq;

/**
 * Which properties a traversal of references follows: by default "scope" and "references".
 */
public class TraversalOptions
{
    private final String[] propertyNames;

    /** Follows "scope" and "references". */
    public TraversalOptions()
    {
        this(new String[] {"scope", "references"});
    }

    /**
     * @param propertyNames the properties to follow
     */
    public TraversalOptions(String[] propertyNames)
    {
        this.propertyNames = propertyNames.clone();
    }

    /** The properties to follow. */
    public String[] getPropertyNames()
    {
        return this.propertyNames.clone();
    }
}
