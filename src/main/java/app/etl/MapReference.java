/*
 * Declares how a web map is addressed on the server: a map id, the id of its project element, and
 * two flags for whether the reference is valid and whether the map is published.
 */
package app.etl;

/**
 * Points at a web map on the server: the map and the element of the project that it belongs to.
 */
public interface MapReference {
    String getMapId();

    String getElementId();

    /** Whether the reference points at a map at all. */
    boolean isValid();

    /** Whether the map has been published on the server. */
    boolean isPublished();
}
