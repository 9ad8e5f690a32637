/*
 * Reads an association end's type and aggregation kind from its properties and finds the opposite
 * end by searching the owning association's children.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * One end of an association (a child of the association): the classifier it is attached to and
 * its aggregation kind.
 */
public class AssociationEnd extends NamedModelElement implements Relationship {
    public AssociationEnd(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The classifier at this end (its "type" property), or null. */
    public ColumnElement getColumn() {
        MetaModelElement type = getModelPropertyAsMetaModelElement("type");
        // A type that is not a ColumnElement gives null, as does a missing type.
        return type instanceof ColumnElement ? (ColumnElement) type : null;
    }

    /** The aggregation kind: 0 none, 1 shared, 2 composite. */
    public int getKind() {
        return getModelPropertyAsInt("aggregationKind");
    }

    /** The other end of the association, or null. */
    public Relationship getRelationship() {
        DiagramElement association = getParent();
        if (association != null) {
            // Returns the first other AssociationEnd in child order: with ends E1, E2 and E3, E1
            // gets E2. An end without a parent or a sibling end gets null.
            for (DiagramElement end : association.toChildrenArray()) {
                if (end != this && end instanceof AssociationEnd)
                    return (AssociationEnd) end;
            }
        }
        return null;
    }
}
