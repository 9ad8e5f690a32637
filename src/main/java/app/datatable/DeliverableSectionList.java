package app.datatable;

/**
 * The EADeliverableSection children of an element.
 */
public class DeliverableSectionList extends TypedElementList<DeliverableSection>
{
    public DeliverableSectionList(DiagramElement owner)
    {
        super(owner, "EADeliverableSection", DeliverableSection.class);
    }
}
