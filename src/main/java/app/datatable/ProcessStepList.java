/*
 * A TypedElementList over an owner's children of model type EAProcessStep, typed as ProcessStep.
 */
package app.datatable;

/**
 * The EAProcessStep children of an element.
 */
public class ProcessStepList extends TypedElementList<ProcessStep>
{
    public ProcessStepList(DiagramElement owner)
    {
        super(owner, "EAProcessStep", ProcessStep.class);
    }
}
