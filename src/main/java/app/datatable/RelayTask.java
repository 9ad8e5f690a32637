/*
 * Stores the task's process box and trapezoid as element references in the properties
 * "processElement" and "trapezoid". The getters cast directly, so a stored element of another type
 * raises ClassCastException instead of reading as null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A task of a list that relays a process box to the model it opens: its process box
 * ("processElement") and the trapezoid that holds the model ("trapezoid").
 */
public class RelayTask extends ElementRef
{
    public RelayTask(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The process box the task runs, or null. */
    public ProcessElement getProcessElement()
    {
        return (ProcessElement) getModelPropertyAsMetaModelElement("processElement");
    }

    public void setProcessElement(ProcessElement box)
    {
        setModelPropertyAsMetaModelElement("processElement", box);
    }

    /** The trapezoid of the model the task opens, or null. */
    public TrapezoidRef getTrapezoid()
    {
        return (TrapezoidRef) getModelPropertyAsMetaModelElement("trapezoid");
    }

    public void setTrapezoid(TrapezoidRef trapezoid)
    {
        setModelPropertyAsMetaModelElement("trapezoid", trapezoid);
    }
}
