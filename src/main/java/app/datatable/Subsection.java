/*
 * Process-map subsection element that lists its work items from its children.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

import app.alvotor.PropertyDefinitionSet;

/**
 * A subsection of a section of a process map: holds its work items.
 */
public class Subsection extends LockableElement
{
    public Subsection(PropertyDefinitionSet definitions)
    {
        super(definitions);
    }

    /** The work items of the subsection, in order. */
    public ElementRef[] getProcesses()
    {
        List<ElementRef> refs = new ArrayList<ElementRef>();
        // Only ElementRef children are kept, in child order. Other children are skipped, and a
        // subsection with none gives an empty array.
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof ElementRef)
                refs.add((ElementRef) child);
        }
        return refs.toArray(new ElementRef[refs.size()]);
    }
}
