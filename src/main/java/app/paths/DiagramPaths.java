/*
 * Builds a diagram's path by walking up from its parent to the top owner, putting each owner's
 * name in front.
 */
package app.paths;

import app.datatable.DiagramElement;
import app.etl.Diagram;

/**
 * The path of a diagram in its project: the names of the elements it is under, from the top,
 * joined by '/'.
 */
public final class DiagramPaths {

    private DiagramPaths() {
    }

    /**
     * The diagram's path, ending with its own name, or with the name of the element it is under
     * when withName is false.
     */
    public static String getPath(Diagram diagram, boolean withName) {
        // With withName false the builder starts empty, so the path ends at the nearest owner,
        // with no trailing '/'.
        StringBuilder path = new StringBuilder(withName ? diagram.getDisplayName() : "");
        for (DiagramElement owner = diagram.getParent(); owner != null; owner = owner.getParent()) {
            if (path.length() > 0)
                path.insert(0, '/');
            // An unnamed owner is shown by its model type instead, so no segment is left blank.
            path.insert(0, owner.getName() == null ? owner.getModelType() : owner.getName());
        }
        return path.toString();
    }
}
