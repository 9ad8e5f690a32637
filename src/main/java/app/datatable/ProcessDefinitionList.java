/*
 * A TypedElementList that picks the children of its owner whose model type is EAProcess, typed as
 * ProcessDefinition.
 */
package app.datatable;

/**
 * The EAProcess children of an element.
 */
public class ProcessDefinitionList extends TypedElementList<ProcessDefinition>
{
    public ProcessDefinitionList(DiagramElement owner)
    {
        super(owner, "EAProcess", ProcessDefinition.class);
    }
}
