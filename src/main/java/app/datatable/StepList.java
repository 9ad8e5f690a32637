package app.datatable;

/**
 * The EADetailStep children of an element.
 */
public class StepList extends TypedElementList<Step>
{
    public StepList(DiagramElement owner)
    {
        super(owner, "EADetailStep", Step.class);
    }
}
