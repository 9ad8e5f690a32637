/*
 * Finds diagram files in a model repository by id and opens them. findFile narrows a repository
 * lookup to DiagramFile, and openFile hands a file to the application before asking DiagramEditor
 * for its editor.
 */
package app.etl;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

/**
 * The diagram files of a project, looked up by id.
 */
public class FileContainer {
    private final ModelRepository repository;

    public FileContainer(ModelRepository repository) {
        this.repository = repository;
    }

    public ModelRepository getRepository() {
        return this.repository;
    }

    /** The diagram file with the id, or null. */
    public DiagramFile findFile(String id) {
        // A null id gives null without a lookup, and so does an id whose element is not a
        // DiagramFile.
        if (id == null)
            return null;
        DiagramElement element = this.repository.findById(id);
        return element instanceof DiagramFile ? (DiagramFile) element : null;
    }

    /** Opens the diagram file in the application's window and returns its editor. */
    public DiagramEditor openFile(DiagramFile file) {
        // The application opens the file first, so that DiagramEditor.opened can then find its
        // editor.
        app.services.ServiceLocator.getInstance().getApplication().open(file);
        return DiagramEditor.opened(file);
    }
}
