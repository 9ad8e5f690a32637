/*
 * Holds the container and name fixed from construction, while the artifact definition and the
 * diagram start as null until their setters are called; getModel hands the container back as the
 * view's model.
 */
package app.datatable;

import app.etl.DiagramView;

/**
 * A chart view of a model container, named after the artifact definition it shows, with the
 * diagram it is shown in once found.
 */
public class ChartModelView implements ModelView
{
    private final ModelContainer model;
    private final String name;
    /**
     * Null until setDefinition is called.
     */
    private ArtifactDefinition definition;
    private DiagramView diagram;

    public ChartModelView(ModelContainer model, String name)
    {
        this.model = model;
        this.name = name;
    }

    @Override
    public Object getModel()
    {
        return model;
    }

    public String getName()
    {
        return name;
    }

    public ArtifactDefinition getDefinition()
    {
        return definition;
    }

    public void setDefinition(ArtifactDefinition definition)
    {
        this.definition = definition;
    }

    /** The diagram the view is shown in, or null. */
    public DiagramView getDiagram()
    {
        return diagram;
    }

    public void setDiagram(DiagramView diagram)
    {
        this.diagram = diagram;
    }
}
