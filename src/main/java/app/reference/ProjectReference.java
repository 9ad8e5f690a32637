/*
 * Immutable pair of an id and a file that resolves to a ModelRepository: the given project itself
 * when the files are equal, or else a project opened from the file.
 */
package app.reference;

import java.io.File;
import java.io.IOException;

import app.model.ModelRepository;

/**
 * A reference from a project to another project file, by id.
 */
public class ProjectReference
{
    private final String id;
    private final File file;

    public ProjectReference(String id, File file)
    {
        this.id = id;
        this.file = file;
    }

    public String getId()
    {
        return this.id;
    }

    public File getFile()
    {
        return this.file;
    }

    /** The referenced project, as seen from project (itself when the file is its own); null when it cannot be read. */
    public ModelRepository resolve(ModelRepository project)
    {
        if (this.file.equals(project.getFile()))
            return project;
        // Read failures and runtime errors both give null, so a caller must handle a reference
        // that cannot be resolved.
        try {
            return ModelRepository.open(this.file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
