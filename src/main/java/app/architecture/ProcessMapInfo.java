package app.architecture;

/**
 * A process map that a process can be created from: its id and its name.
 */
public class ProcessMapInfo
{
    private final String id;
    private final String name;

    public ProcessMapInfo(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public String toString()
    {
        return this.name;
    }
}
