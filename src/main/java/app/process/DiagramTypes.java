/*
 * Lists the diagram type names allowed for work item artifacts.
 */
package app.process;

/**
 * The diagram types an artifact of a work item may be.
 */
public final class DiagramTypes
{
    private DiagramTypes()
    {
    }

    public static String[] artifactTypes()
    {
        // Builds a new array on each call, so a caller may change the result without affecting
        // others.
        return new String[]{"AlvoTorDiagram", "BusinessProcessDiagram", "ChartDiagram", "DataTableDiagram",
                "ETLTableDiagram", "Form", "Tabular"};
    }
}
