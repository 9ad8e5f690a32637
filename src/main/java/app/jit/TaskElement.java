/*
 * A lockable element whose step is read from its "step" property.
 */
package app.jit;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.LockableElement;
import app.datatable.Step;
import app.datatable.StepReference;

/**
 * A task of a just-in-time process: runs one step ("step") of a work item.
 */
public class TaskElement extends LockableElement
{
    public TaskElement(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The step the task runs. */
    public StepReference getStepReference()
    {
        // The lambda reads the property each time it is asked, so it follows later changes; a
        // value that is not a Step fails the cast at that point.
        return () -> (Step) getModelPropertyAsMetaModelElement("step");
    }
}
