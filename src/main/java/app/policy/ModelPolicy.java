/*
 * Checks the subclass's flags to decide whether a change is allowed. When it is, change gathers
 * the diagrams to pass along and hands them with the element to applyModelChange. The subclass
 * supplies every flag, the renderer and the model element.
 */
package app.policy;

import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.etl.DiagramRenderer;

/**
 * Whether and how an element of the model may be changed: a change is allowed on an editable
 * element that is not restricted, or on a locked one that allows modification; an allowed change
 * is applied by the subclass.
 */
public abstract class ModelPolicy {

    protected abstract void applyModelChange(DiagramElement element, Diagram[] diagramArray, boolean logChange);

    protected abstract boolean isRestricted();

    protected abstract boolean isVisibleOnly();

    protected abstract boolean isCollapsed();

    protected abstract boolean isModifyAllowed();

    protected abstract boolean isEditable();

    protected abstract DiagramRenderer getRepository();

    protected abstract DiagramElement getModelElement();

    /** Whether the element may be changed now. */
    public boolean canChange() {
        // Blocking flags win over allowing ones: an editable but restricted element cannot be
        // changed.
        if (isVisibleOnly() || isRestricted())
            return false;
        return isEditable() || isModifyAllowed();
    }

    /**
     * Applies the change when it is allowed, on the diagrams of the element's type in its
     * project (none while collapsed); false when it is not allowed.
     */
    public boolean change(DiagramElement element, boolean logChange) {
        if (!canChange())
            return false;
        // Starts empty, so applyModelChange gets an empty array, never null, when collapsed or
        // when there is no renderer.
        Diagram[] diagrams = new Diagram[0];
        DiagramRenderer renderer = getRepository();
        if (!isCollapsed() && renderer != null) {
            java.util.List<Diagram> found = new java.util.ArrayList<Diagram>();
            // Only "UserStoryDiagram" elements are scanned, and each found one is cast to Diagram.
            for (java.util.Iterator<DiagramElement> i = renderer.getTypeInfo("UserStoryDiagram").iterator(); i.hasNext();) {
                DiagramElement d = i.next();
                // Compared by identity with the direct parent, so diagrams nested deeper under the
                // element are left out.
                if (d.getParent() == getModelElement())
                    found.add((Diagram) d);
            }
            diagrams = found.toArray(diagrams);
        }
        // The change is applied even when no diagram was found, and true is returned.
        applyModelChange(element, diagrams, logChange);
        return true;
    }
}
