/*
 * Copies elements from a source project into a target project and records each original-to-copy
 * pair in a map. copy creates the new element, sets its name, transfers scalar property values
 * and, when deep, recurses over children. getCopy lets callers and the recursion reuse a copy
 * already made in this context.
 */
package app.datatable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.model.ModelRepository;

/**
 * One copy of elements from a project into a project (the same or another): makes each copy once
 * and remembers which copy belongs to which original.
 */
public class PropertyCopyContext {
    private final ModelRepository source;
    private final ModelRepository target;
    /**
     * Keyed by the original element; copying the same original again replaces its entry with the
     * newer copy.
     */
    private final Map<DiagramElement, DiagramElement> copies = new HashMap<DiagramElement, DiagramElement>();

    public PropertyCopyContext(ModelRepository source, ModelRepository target) {
        this.source = source;
        this.target = target;
    }

    /** The copy already made of the element in this context, or null. */
    public DiagramElement getCopy(DiagramElement original) {
        return copies.get(original);
    }

    /**
     * Copies the element into the target project: its model type, name and the values of its
     * properties (references to other elements are not copied); with deep, its children too. The
     * copy is a top-level element of the target until it is added under a parent. Every copy is
     * a new element with an id of its own, asNew or not.
     */
    public DiagramElement copy(DiagramElement original, boolean deep, boolean asNew) {
        DiagramElement copied = target.createElement(original.getModelType());
        // Registered before the properties and children are handled, so the copy is already in the
        // map while the recursion below runs.
        copies.put(original, copied);
        copied.setName(original.getName());
        // Only Integer, Boolean, String[] and String values are transferred, and other value types
        // are skipped. The name property is left out because setName above already set it.
        for (Iterator i = original.modelPropertyIterator(); i.hasNext();) {
            ModelProperty property = (ModelProperty) i.next();
            Object value = property.getValue();
            String name = property.getName();
            if (value instanceof Integer)
                copied.setModelPropertyAsInt(name, (Integer) value);
            else if (value instanceof Boolean)
                copied.setModelPropertyAsBoolean(name, (Boolean) value);
            else if (value instanceof String[])
                copied.setModelPropertyAsStringArray(name, (String[]) value);
            else if (value instanceof String && !ModelElement.nameProperty.equals(name))
                copied.setModelPropertyAsString(name, (String) value);
        }
        if (deep) {
            // A child already copied in this context is reused and added under the new parent
            // instead of being copied again; other children get deep copies with the same asNew.
            for (DiagramElement child : original.toChildrenArray()) {
                DiagramElement childCopy = getCopy(child);
                copied.addChild(childCopy != null ? childCopy : copy(child, true, asNew));
            }
        }
        return copied;
    }
}
