/*
 * Holds an immutable pair of the owning process key and a step key, exactly as given; nothing is
 * validated, so either may be null.
 */
package app.architecture;

/**
 * Names a step of a process: the process's key and the step's key.
 */
public class ProcessStepKey
{
    private final ProcessKey parent;
    private final String key;

    public ProcessStepKey(ProcessKey parent, String key)
    {
        this.parent = parent;
        this.key = key;
    }

    public ProcessKey getProcess()
    {
        return this.parent;
    }

    public String getKey()
    {
        return this.key;
    }
}
