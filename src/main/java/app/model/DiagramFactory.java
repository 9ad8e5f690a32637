/*
 * Creates a diagram through the repository's createElement and casts it to app.etl.Diagram. The
 * diagram type must therefore map to such a class, or the cast fails.
 */
package app.model;

import app.etl.Diagram;

/**
 * Makes new diagrams in a project.
 */
public class DiagramFactory {
    private final ModelRepository repository;

    public DiagramFactory(ModelRepository repository) {
        this.repository = repository;
    }

    /** A new top-level diagram of the diagram type in the project. */
    public Diagram create(String diagramType) {
        return (Diagram) this.repository.createElement(diagramType);
    }
}
