/*
 * Finds the relationships attached to an element by scanning every element of its repository.
 * directRelationships keeps the relationship elements whose "to" or "from" property is this
 * element itself. relationshipEnds keeps the RelationEnd ends that wrap this element. Each call
 * rescans the whole repository, so the cost grows with the size of the model.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * An element that relationships connect: the relationships that hold it at their to or from end,
 * directly or through an end element.
 */
public interface ConnectableElement extends ColumnElement {
    /** The direct relationships whose to end is this element. */
    default DirectRelationship[] toToRelationshipArray() {
        return directRelationships("to");
    }

    /** The direct relationships whose from end is this element. */
    default DirectRelationship[] toFromRelationshipArray() {
        return directRelationships("from");
    }

    /** The relationship ends at the to side that hold this element. */
    default RelationshipEnd[] toToRelationshipEndArray() {
        return relationshipEnds("to");
    }

    /** The relationship ends at the from side that hold this element. */
    default RelationshipEnd[] toFromRelationshipEndArray() {
        return relationshipEnds("from");
    }

    /**
     * Private interface methods need Java 9 or later.
     */
    private DirectRelationship[] directRelationships(String side) {
        List<DirectRelationship> found = new ArrayList<DirectRelationship>();
        // Without a repository the result is an empty array, not null.
        if (getModelRepository() != null) {
            for (DiagramElement element : getModelRepository().getAllElements()) {
                if (element instanceof RelationshipElement) {
                    MetaModelElement end = element.getModelPropertyAsMetaModelElement(side);
                    // This is an identity check, so an equal but distinct object does not count.
                    if (end == this) {
                        found.add((RelationshipElement) element);
                    }
                }
            }
        }
        return found.toArray(new DirectRelationship[found.size()]);
    }

    private RelationshipEnd[] relationshipEnds(String side) {
        List<RelationshipEnd> found = new ArrayList<RelationshipEnd>();
        if (getModelRepository() != null) {
            for (DiagramElement element : getModelRepository().getAllElements()) {
                if (element instanceof RelationshipElement) {
                    MetaModelElement end = element.getModelPropertyAsMetaModelElement(side);
                    // The end element is collected here rather than the relationship that holds
                    // it.
                    if (end instanceof RelationEnd && ((RelationEnd) end).getElement() == this) {
                        found.add((RelationEnd) end);
                    }
                }
            }
        }
        return found.toArray(new RelationshipEnd[found.size()]);
    }
}
