/*
 * Wraps a ModelRepository and answers questions about the open project by delegating to it:
 * element lookup by id, its file, its team-server id and its settings options. Whether the project
 * is cloud hosted also depends on the server that the application's project manager is logged in
 * to, which is reached through the ServiceLocator.
 */
package app.project;

import app.etl.ElementLookup;
import app.model.ModelRepository;

/**
 * An open project: its model repository and the lookup of its elements.
 */
public class Project
{
    private final ModelRepository repository;

    public Project(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The repository that holds the project's elements. */
    public ModelRepository getModelRepository()
    {
        return this.repository;
    }

    /** Finds the project's elements by id. */
    public ElementLookup getElementLookup()
    {
        // A new ElementLookup over the same repository is built on every call; nothing is cached
        // here.
        return new ElementLookup(this.repository);
    }

    /** Marks the project changed, so that it is saved. */
    public void markModified()
    {
        this.repository.r_modified();
    }

    /** Same as getModelRepository. */
    public ModelRepository getRepository()
    {
        return this.repository;
    }

    /** The project's element of the id, or null. */
    public app.datatable.ModelElement findElement(String id)
    {
        app.datatable.DiagramElement element = this.repository.findById(id);
        // An element found by id that is a DiagramElement but not a ModelElement answers null, the
        // same as an unknown id.
        return element instanceof app.datatable.ModelElement ? (app.datatable.ModelElement) element : null;
    }

    /** The project's diagrams and element types. */
    public app.etl.DiagramRenderer getDiagramRenderer()
    {
        return this.repository.getRenderer();
    }

    /** The file the project is stored in, or null before it is first saved. */
    public java.io.File getFile()
    {
        return this.repository.getFile();
    }

    /** The number of the project on the team server, or null when it is not a numbered server project. */
    public Integer getTeamworkId()
    {
        String id = this.repository.getServerProjectId();
        // Only an id made entirely of digits is a number: "42" gives 42, while "abc" gives null
        // even though isSharedOnline still counts it as shared. A digit string too long for an int
        // makes Integer.valueOf throw NumberFormatException.
        if (id == null || !id.matches("\\d+"))
            return null;
        return Integer.valueOf(id);
    }

    /** Whether the project is shared through the team server. */
    public boolean isSharedOnline()
    {
        return this.repository.getServerProjectId() != null;
    }

    /** Whether the project is shared through a cloud server: the one logged in to is of a cloud kind. */
    public boolean isCloudHosted()
    {
        app.bridge.AppContext application = app.services.ServiceLocator.getInstance().getApplication();
        // With no application, or with no server logged in (getServer answers null then), the
        // project is not counted as cloud hosted.
        app.server.TeamworkRepository server = application == null ? null : application.getProjectManager().getServer();
        return isSharedOnline() && server != null
                && (server.getServerKind() == app.server.ServerKind.CLOUD || server.getServerKind() == app.server.ServerKind.LOCAL_CLOUD);
    }

    /** Whether the process colour palette has been applied to the project. */
    public boolean hasProcessColors()
    {
        // Only presence matters: any value stored under the option counts as applied.
        return this.repository.getSettings().getOption("processColors") != null;
    }

    /** Whether the process-map colour palette has been applied to the project. */
    public boolean hasMapColors()
    {
        return this.repository.getSettings().getOption("mapColors") != null;
    }
}
