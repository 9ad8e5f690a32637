/*
 * Value object for one relation of a model element, used by RelationProvider and the relations
 * view. Two relations are equal when their name and direction match and their element is the same
 * instance. The related kind held in the model plays no part in equality.
 */
package v.relationmodel;

import app.datatable.ModelElement;

/**
 * One relation of an element: the element-valued property (name) through which the element
 * refers to others (outgoing) or others refer to it (incoming).
 */
public class Relation {
    /** The name of the property that holds the relation. */
    public final String name;
    /** The element whose relation this is. */
    public final ModelElement element;
    /** Whether the element holds the property (outgoing), else the related elements do. */
    public final boolean outgoing;
    private final RelationModel model;

    public Relation(String name, ModelElement element, boolean outgoing, RelationModel model) {
        this.name = name;
        this.element = element;
        this.outgoing = outgoing;
        this.model = model;
    }

    /** The kind of the related elements. */
    public RelationModel getModel() {
        return this.model;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Relation)) {
            return false;
        }
        Relation other = (Relation) o;
        return this.name.equals(other.name) && this.outgoing == other.outgoing && this.element == other.element;
    }

    @Override
    public int hashCode() {
        // The hash uses only name and direction, so equal relations always hash alike. Relations
        // of different elements with the same name and direction share a hash but stay unequal.
        return this.name.hashCode() * 2 + (this.outgoing ? 1 : 0);
    }
}
