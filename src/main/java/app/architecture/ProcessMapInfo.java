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

    /** Creates a process diagram of this map at the top of the project ("processMapId" names the map). */
    public app.datatable.Diagram createProcess(java.awt.Component parent, app.model.ModelRepository project)
    {
        app.datatable.DiagramElement process = project.createNamedElement("ProcessDiagram", this.name);
        process.setModelPropertyAsString("processMapId", this.id);
        return (app.datatable.Diagram) process;
    }

    public String toString()
    {
        return this.name;
    }
}
