/*
 * Immutable key for a work item, made of the key of its process step and a string key within that
 * step.
 */
package app.architecture;

/**
 * Names a work item of a process step by its key.
 */
public class ElementRefKey
{
    private final ProcessStepKey parent;
    private final String key;

    public ElementRefKey(ProcessStepKey parent, String key)
    {
        this.parent = parent;
        this.key = key;
    }

    public ProcessStepKey getProcessStep()
    {
        return this.parent;
    }

    public String getKey()
    {
        return this.key;
    }
}
