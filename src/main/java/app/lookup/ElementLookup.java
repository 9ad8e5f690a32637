/*
 * Resolves an id in a project to one of three results, chosen by kind, and fills at most one field
 * of a new ElementLookup. Callers read the getter for their kind; the other getters return null.
 */
package app.lookup;

import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.TransformTarget;
import app.etl.ModelFolder;
import app.model.ModelRepository;

/**
 * Finds the model item of one kind with an id in a project: kind 2 a diagram (as a transformation
 * target), kind 4 a shape showing the element, kind 5 the element itself. What is not found is
 * null. The two leading strings (the callers pass "") do not narrow the search.
 */
public class ElementLookup
{
    private TransformTarget transformTarget;
    private ModelFolder folder;
    private DiagramElement element;

    public static ElementLookup find(String scope, String path, int kind, String id, ModelRepository project)
    {
        ElementLookup result = new ElementLookup();
        // A null or unknown id returns an empty lookup, so every getter gives null.
        DiagramElement found = id == null ? null : project.findById(id);
        if (found == null) {
            return result;
        }
        if (kind == 2) {
            // An element that is not a diagram leaves the target null.
            if (ModelRepository.isDiagram(found)) {
                result.transformTarget = new TransformTarget(found);
            }
        } else if (kind == 4) {
            Iterator views = found.modelViewIterator();
            // Stops at the first view that is a ModelFolder, and later views are not examined.
            while (views.hasNext() && result.folder == null) {
                Object view = views.next();
                if (view instanceof ModelFolder) {
                    result.folder = (ModelFolder) view;
                }
            }
        } else if (kind == 5) {
            // Any kind other than 2, 4 or 5 leaves every field null.
            result.element = found;
        }
        return result;
    }

    public TransformTarget getTransformTarget()
    {
        return transformTarget;
    }

    public ModelFolder getFolder()
    {
        return folder;
    }

    public DiagramElement getElement()
    {
        return element;
    }
}
