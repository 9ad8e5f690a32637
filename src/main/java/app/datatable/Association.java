/*
 * Gathers an association's ends by keeping only the children that are AssociationEnd objects, in
 * the children's order, and counts them by walking that same list.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.alvotor.PropertyDefinitionSet;

/**
 * An association between classifiers; its ends are its AssociationEnd children.
 */
public class Association extends NamedModelElement implements Relationship {
    public Association(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The ends of the association, in order. */
    public Iterator fromRelationshipEndIterator() {
        // A new list is built on every call, so the iterator reflects the children at that moment.
        List<DiagramElement> ends = new ArrayList<DiagramElement>();
        for (DiagramElement child : toChildrenArray()) {
            if (child instanceof AssociationEnd)
                ends.add(child);
        }
        return ends.iterator();
    }

    /** The number of ends of the association. */
    public int fromRelationshipEndCount() {
        int count = 0;
        // Counting walks a fresh iterator, so the count always matches what
        // fromRelationshipEndIterator yields; two ends among other children give 2.
        for (Iterator ends = fromRelationshipEndIterator(); ends.hasNext(); ends.next())
            count++;
        return count;
    }
}
