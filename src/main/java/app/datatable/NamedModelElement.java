/*
 * A model element that can be given a name only while it has none, and can find its view among the
 * project's diagrams, preferring the diagram named as its master.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element with a name given by default when it is made.
 */
public class NamedModelElement extends ModelElement {
    public NamedModelElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** Gives the name when the element has none yet. */
    protected void setDefaultName(String name) {
        if (getName() == null)
            setName(name);
    }

    /**
     * The view of the element on the diagram that holds its master view ("_masterViewId"), or
     * else its first view on any diagram of the project; null when it has none.
     */
    public app.etl.ModelFolder getMasterModelViewOrFirstModelViewDiagramElement(app.etl.DiagramRenderer renderer) {
        String master = getModelPropertyAsString("_masterViewId");
        app.etl.ModelFolder first = null;
        // Every element of the renderer's project is scanned, and only diagrams are searched for
        // folders showing this element.
        for (DiagramElement element : renderer.getProject().getAllElements()) {
            if (!(element instanceof app.etl.Diagram))
                continue;
            for (app.etl.ModelFolder folder : ((app.etl.Diagram) element).getFolders()) {
                if (folder.getDiagramElement() != this)
                    continue;
                // With no master id set, the first matching folder wins; otherwise a folder on the
                // master diagram returns at once.
                if (master == null || master.equals(element.getId()))
                    return folder;
                // A match on any other diagram is kept as the fallback, and only the first one
                // found.
                if (first == null)
                    first = folder;
            }
        }
        return first;
    }
}
