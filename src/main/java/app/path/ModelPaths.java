/*
 * Builds a slash-separated path for a model element by walking its parent chain up to the root and
 * putting each name in front.
 */
package app.path;

import app.datatable.DiagramElement;

/**
 * Paths of elements in the model tree.
 */
public final class ModelPaths
{
    private ModelPaths()
    {
    }

    /** The names from the root element down to the element, joined by "/". */
    public static String getPath(DiagramElement element)
    {
        StringBuilder path = new StringBuilder();
        // Because the walk goes upward, each name is inserted at the front; a null name above the
        // element leaves an empty segment, e.g. "root//Actor".
        for (DiagramElement current = element; current != null; current = current.getParent()) {
            if (path.length() > 0)
                path.insert(0, '/');
            path.insert(0, current.getName() == null ? "" : current.getName());
        }
        return path.toString();
    }
}
