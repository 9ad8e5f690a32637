package app.datatable;

/**
 * A relationship whose from and to properties hold the connected elements themselves.
 */
public interface DirectRelationship extends Relationship {
}
