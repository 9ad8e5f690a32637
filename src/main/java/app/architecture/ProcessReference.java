/*
 * An immutable triple linking a ProcessMapInfo to the server's process id and name. It does not
 * override equals, so two references to the same process compare by identity only.
 */
package app.architecture;

/**
 * A process of a process map as the server knows it: the map, the server's process id and name.
 */
public class ProcessReference
{
    private final ProcessMapInfo processMap;
    private final String processId;
    private final String processName;

    public ProcessReference(ProcessMapInfo processMap, String processId, String processName)
    {
        this.processMap = processMap;
        this.processId = processId;
        this.processName = processName;
    }

    public ProcessMapInfo getProcessMap()
    {
        return this.processMap;
    }

    public String getProcessId()
    {
        return this.processId;
    }

    public String getProcessName()
    {
        return this.processName;
    }
}
