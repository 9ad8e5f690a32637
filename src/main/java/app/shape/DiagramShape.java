/*
 * A model folder for one element on a diagram; it also acts as its own diagram source, since
 * getSource returns the shape itself. The constructor passes the diagram and element straight to
 * ModelFolder.
 */
package app.shape;

import app.datatable.DiagramElement;
import app.document.DiagramSource;
import app.etl.Diagram;
import app.etl.ModelFolder;

/**
 * A shape of a diagram that shows one model element with compartments of its members.
 */
public class DiagramShape extends ModelFolder implements DiagramSource {
    public DiagramShape(Diagram diagram, DiagramElement element) {
        super(diagram, element);
    }

    /** Where the shape comes from: the diagram it is on. */
    public DiagramSource getSource() {
        return this;
    }
}
