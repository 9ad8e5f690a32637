/*
 * Bundles what a process command needs for one project: the repository it was built with, a
 * FileContainer view of it, a database session opened lazily and its own RecordManager. current()
 * builds a fresh context on each call, so each context keeps its own recorder and connection.
 */
package app.project;

import app.database.DatabaseSession;
import app.etl.FileContainer;
import app.model.ModelRepository;
import app.recording.RecordManager;

/**
 * The project a process command works on: its repository (null while the project has none), its
 * diagram files, its database connection and its change recording.
 */
public class ProjectContext
{
    private final ModelRepository repository;

    private final RecordManager recordManager = new RecordManager();

    private DatabaseSession databaseConnection;

    public ProjectContext(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The context of the application's current project. */
    public static ProjectContext current()
    {
        // Throws NullPointerException when the ServiceLocator has no application.
        return new ProjectContext(app.services.ServiceLocator.getInstance().getApplication().getCurrentProject());
    }

    public ModelRepository getRepository()
    {
        return this.repository;
    }

    public FileContainer getFiles()
    {
        return new FileContainer(this.repository);
    }

    /** The connection to the project's database, opened on first use. */
    public synchronized DatabaseSession getDatabaseConnection()
    {
        // Synchronized so that concurrent first calls open only one session; every later call gets
        // that same session.
        if (this.databaseConnection == null)
            this.databaseConnection = DatabaseSession.open(this.repository.getFile(), false, true);
        return this.databaseConnection;
    }

    public RecordManager getRecordManager()
    {
        return this.recordManager;
    }
}
