/*
 * Builds a section collection from a snapshot of the owner's EADeliverableSection children, then
 * hands back only those that are DeliverableSection objects.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * The EADeliverableSection children of an element, as a section collection.
 */
public class DeliverableSectionList extends SectionCollection
{
    public DeliverableSectionList(DiagramElement owner)
    {
        super(childrenOf(owner));
    }

    private static MetaElementCollection childrenOf(DiagramElement owner)
    {
        // The children are copied into a new collection at construction; children added to the
        // owner later are not seen.
        MetaElementCollection children = new MetaElementCollectionImpl();
        for (DiagramElement child : owner.toChildrenArray("EADeliverableSection"))
            children.addMetaModelElement(child);
        return children;
    }

    public DeliverableSection[] getElements()
    {
        List<DeliverableSection> sections = new ArrayList<DeliverableSection>();
        for (DiagramElement element : toMetaModelElementArray()) {
            // Elements of other classes in the collection are skipped rather than cast.
            if (element instanceof DeliverableSection)
                sections.add((DeliverableSection) element);
        }
        return sections.toArray(new DeliverableSection[sections.size()]);
    }
}
