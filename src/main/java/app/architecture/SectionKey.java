/*
 * Holds an immutable pair of the owning deliverable key and a section name, returned by
 * getDeliverable and getName; nothing is validated.
 */
package app.architecture;

/**
 * Names a section of a deliverable by its name.
 */
public class SectionKey
{
    private final DeliverableKey parent;
    private final String key;

    public SectionKey(DeliverableKey parent, String key)
    {
        this.parent = parent;
        this.key = key;
    }

    public DeliverableKey getDeliverable()
    {
        return this.parent;
    }

    public String getName()
    {
        return this.key;
    }
}
