/*
 * Static helpers for role properties: a single role is read and written as an element through the
 * element's model property, and a many role is wrapped in a RelationSet.
 */
package app.relation;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import app.datatable.RelationSet;

/**
 * The roles of an element: the element it relates to in a single role, the set of a many role.
 */
public final class Relations
{
    private Relations()
    {
    }

    /** The element of the role, or null. */
    public static DiagramElement getTarget(DiagramElement element, String role)
    {
        MetaModelElement target = element.getModelPropertyAsMetaModelElement(role);
        // A role that holds nothing, or a MetaModelElement that is not a DiagramElement, gives
        // null.
        return target instanceof DiagramElement ? (DiagramElement) target : null;
    }

    public static void setTarget(DiagramElement element, String role, DiagramElement target)
    {
        element.setModelPropertyAsMetaModelElement(role, target);
    }

    /** The elements of the role. */
    public static RelationSet getRelationSet(DiagramElement element, String role)
    {
        // A null element or a null role gives null rather than an empty set.
        return element == null || role == null ? null : new RelationSet(element, role);
    }
}
