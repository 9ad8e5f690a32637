/*
 * Lets code find the relationship an end belongs to, given only the end.
 */
package app.datatable;

/**
 * One end of a relationship, knowing the relationship it belongs to.
 */
public interface RelationshipEnd {
    EndRelationship getRelationship();
}
