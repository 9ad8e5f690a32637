package app.datatable;

/**
 * A relationship whose from and to properties hold end elements (RelationshipEnd).
 */
public interface EndRelationship extends Relationship {
}
