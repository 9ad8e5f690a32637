/*
 * Immutable holder of one process id string, returned exactly as given, null included.
 */
package app.architecture;

/**
 * An existing process chosen to link to: its id.
 */
public class SelectedProcess
{
    private final String id;

    public SelectedProcess(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }
}
