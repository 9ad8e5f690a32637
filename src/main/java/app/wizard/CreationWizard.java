/*
 * Creates a process port on the context's diagram lazily, then one data source per pass. The first
 * createPart runs placePort, which makes the port, adds it to the diagram's ports, gives it a
 * handle, a process list, a shape and a step, and keeps the port, handle and step content in
 * fields. Every pass, the first included, creates a DataSource under that content and notifies all
 * listeners twice.
 */
package app.wizard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.artifacts.ArtifactCreator;
import app.artifacts.PartShape;
import app.datatable.DataSourceElement;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.HandleElement;
import app.datatable.ShapeElement;
import app.datatable.Step;
import app.datatable.StepContent;
import app.model.ModelRepository;

/**
 * Makes a process port on a diagram, pass by pass: the first pass places the port with its
 * handle, its task list, its shape and its step; each pass then adds a data source to the step's content and
 * tells the attached listeners about it.
 */
public class CreationWizard extends ArtifactCreator
{
    private final EditorContext context;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without a
     * ConcurrentModificationException; the change applies from the next notification.
     */
    private final List<CreationListener> listeners = new CopyOnWriteArrayList<CreationListener>();

    /**
     * null until the first pass; once it is set, the port counts as placed.
     */
    private ElementRef port;

    private HandleElement handle;

    /**
     * Set by placePort and used by every pass as the parent of the new data sources.
     */
    private StepContent content;

    public CreationWizard(EditorContext context, PartShape shape)
    {
        super(context, shape);
        this.context = context;
    }

    public void addListener(CreationListener listener)
    {
        this.listeners.add(listener);
    }

    public void removeListener(CreationListener listener)
    {
        this.listeners.remove(listener);
    }

    @Override
    public ModelRepository getModelRepository()
    {
        return this.context.getContainer().getModelRepository();
    }

    /** One pass: the port on the first, then a data source of the port made and handed to the listeners. */
    @Override
    public DiagramElement createPart()
    {
        // Only the first pass places the port; later passes reuse the port, handle and content.
        if (this.port == null)
            placePort();
        DataSourceElement source = (DataSourceElement) this.content.createChild("DataSource");
        CreationResult result = new CreationResult(source);
        // All listeners get onPortPrepared before any listener gets onPortCreated.
        for (CreationListener listener : this.listeners)
            listener.onPortPrepared(this.port, this.handle, result);
        for (CreationListener listener : this.listeners)
            listener.onPortCreated(this.port, this.handle, result);
        return source;
    }

    private void placePort()
    {
        Diagram container = this.context.getContainer();
        this.port = (ElementRef) container.createChild("ProcessPort");
        // The port is created under the diagram and also added to the diagram's port list.
        container.getPorts(true).addMetaModelElement(this.port);
        this.handle = (HandleElement) this.port.createChild("ProcessHandle");
        this.port.createChild("ProcessList");
        // Listeners see the handle before the shape exists.
        for (CreationListener listener : this.listeners)
            listener.onHandleReady(this.port, this.handle);
        ShapeElement shape = (ShapeElement) this.port.createChild("ProcessPortShape");
        for (CreationListener listener : this.listeners)
            listener.onShapeCreated(this.port, this.handle, shape);
        Step step = (Step) this.port.createChild("EADetailStep");
        this.content = (StepContent) step.createChild("EAStepContent");
        // The content is created under the step and also set as the step's content, then kept for
        // later passes.
        step.setContent(this.content);
    }
}
