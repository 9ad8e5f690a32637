/*
 * An immutable pairing of a project repository with the type of the diagram a grid belongs to. The
 * diagram type is null for a grid outside a diagram, so readers must handle null.
 */
package v.transform;

import app.model.ModelRepository;

/**
 * The project and the type of the diagram a grid is shown for.
 */
public class ProjectContext
{
    private final ModelRepository project;

    private final String diagramType;

    public ProjectContext(ModelRepository project, String diagramType)
    {
        this.project = project;
        this.diagramType = diagramType;
    }

    public ModelRepository getProject()
    {
        return this.project;
    }

    /** The type of the diagram, or null when the grid is not on a diagram. */
    public String getDiagramType()
    {
        return this.diagramType;
    }
}
