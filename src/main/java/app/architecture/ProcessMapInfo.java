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

    /** Creates a process diagram of this map ("processMapId" names the map) in a model process of its own at the top of the project. */
    public app.datatable.Diagram createProcess(java.awt.Component parent, app.model.ModelRepository project)
    {
        app.datatable.DiagramElement process = project.createNamedElement("ProcessDiagram", this.name);
        process.setModelPropertyAsString("processMapId", this.id);
        project.createNamedElement("EAProcessModel", this.name + " Model").addChild(process);
        return (app.datatable.Diagram) process;
    }

    public String toString()
    {
        return this.name;
    }
}
