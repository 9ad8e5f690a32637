/*
 * Collects, once at construction, the owner's direct children that are Deliverables and exposes
 * them as entries; later changes to the owner are not seen.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * The deliverables a work item produces: its deliverable children.
 */
public class DeliverableList
{
    private final List<DeliverableEntry> entries = new ArrayList<DeliverableEntry>();

    public DeliverableList(DiagramElement owner)
    {
        for (DiagramElement child : owner.toChildrenArray()) {
            if (child instanceof Deliverable)
                entries.add(new DeliverableEntry((Deliverable) child));
        }
    }

    public boolean isMetaModelElementEmpty()
    {
        return entries.isEmpty();
    }

    public DeliverableEntry[] getEntries()
    {
        // A new array on each call, so callers cannot change the list.
        return entries.toArray(new DeliverableEntry[entries.size()]);
    }
}
