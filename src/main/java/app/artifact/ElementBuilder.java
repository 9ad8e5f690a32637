package app.artifact;

import app.artifacts.ArtifactCreator;
import app.artifacts.PartShape;
import app.datatable.DiagramElement;
import app.diagram.editor.ConnectionResultHandler;
import app.model.ModelRepository;

/**
 * Creates an ad hoc artifact on a process canvas: the artifact creator of the "Add Artifact"
 * menu working on the ad hoc element ref of an ElementContext, which reports the ref and the
 * new artifact to its callback.
 */
public class ElementBuilder extends ArtifactCreator
{
    private final ElementContext context;

    private ConnectionResultHandler callback;

    public ElementBuilder(ElementContext context, PartShape shape)
    {
        super(context, shape);
        this.context = context;
    }

    /** Sets the handler told of each created artifact. */
    public void setCallback(ConnectionResultHandler callback)
    {
        this.callback = callback;
    }

    /** The name of an ad hoc element ref made for the artifact name: the artifact name itself. */
    public static String elementName(String artifactName)
    {
        return artifactName == null ? "" : artifactName;
    }

    /** The name of the steps of an ad hoc element ref made for the artifact name: the artifact name itself. */
    public static String stepName(String artifactName)
    {
        return artifactName == null ? "" : artifactName;
    }

    /** The repository of the diagram, so that choosing a type creates nothing yet. */
    @Override
    public ModelRepository getModelRepository()
    {
        return this.context.getDiagram().getModelRepository();
    }

    private DiagramElement created(DiagramElement element)
    {
        if (element != null && this.callback != null)
            this.callback.created(this.context.getElementRef(), element);
        return element;
    }

    @Override
    public DiagramElement createPart()
    {
        return created(super.createPart());
    }

    @Override
    public DiagramElement createDiagramOfType(String diagramType)
    {
        return created(super.createDiagramOfType(diagramType));
    }

    @Override
    public DiagramElement createDataTable()
    {
        return created(super.createDataTable());
    }

    @Override
    public DiagramElement createEtlTable()
    {
        return created(super.createEtlTable());
    }

    @Override
    public DiagramElement createText()
    {
        return created(super.createText());
    }

    @Override
    public DiagramElement createFile()
    {
        return created(super.createFile());
    }

    @Override
    public DiagramElement createFolder()
    {
        return created(super.createFolder());
    }

    @Override
    public DiagramElement createDrawer()
    {
        return created(super.createDrawer());
    }

    @Override
    public DiagramElement createActionArtifact()
    {
        return created(super.createActionArtifact());
    }

    @Override
    public DiagramElement createProcess()
    {
        return created(super.createProcess());
    }
}
