/*
 * Diagram file that shows the steps of an element ref; find reaches the step diagram that belongs
 * to a ref, or makes one for it.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;

/**
 * The diagram that shows the steps of an element ref ("StepDiagram").
 */
public class StepDiagram extends DiagramFile {
    public StepDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /**
     * The step diagram of the element ref in the project (root); with create, one is made for it when
     * none exists.
     */
    public static StepDiagram find(app.model.ModelRepository root, ElementRef ref, boolean create) {
        // The first StepDiagram among the ref's children listed for the "StepDiagram" type is
        // returned, and any later ones are ignored.
        for (DiagramElement child : ref.toChildrenArray("StepDiagram")) {
            if (child instanceof StepDiagram)
                return (StepDiagram) child;
        }
        if (!create)
            return null;
        // The new child takes the ref's name; if the created child is of another class, the result
        // is null.
        DiagramElement created = ref.createChild("StepDiagram", ref.getName());
        return created instanceof StepDiagram ? (StepDiagram) created : null;
    }
}
