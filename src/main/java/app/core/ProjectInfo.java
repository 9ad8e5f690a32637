/*
 * Wraps a model repository as a project that can report its file and whether any model element
 * carries the "vp" property name. That property marks the project as protected.
 */
package app.core;

import java.util.Arrays;

import app.datatable.DiagramElement;
import app.datatable.ModelElement;
import app.model.ModelRepository;

/**
 * The project of a repository, as the licence checks see it: a protected project is one that
 * holds pre-defined content, that is an element with a lock flag (the marker property "vp").
 */
public class ProjectInfo extends app.project.Project {

    private final ModelRepository repository;

    public ProjectInfo(ModelRepository repository) {
        super(repository);
        this.repository = repository;
    }

    /** The project's file, or null while it has none. */
    public java.io.File getFile() {
        return repository.getFile();
    }

    public boolean isProtected() {
        for (DiagramElement element : repository.getAllElements()) {
            // The scan stops at the first model element whose property names include "vp".
            // Elements that are not model elements are skipped, so a repository with none gives
            // false.
            if (element instanceof ModelElement && Arrays.asList(((ModelElement) element).getPropertyNames()).contains("vp")) {
                return true;
            }
        }
        return false;
    }
}
