/*
 * Immutable MapReference over a map id and an element id. Validity depends only on the map id, and
 * being published depends only on the element id.
 */
package app.etl;

/**
 * A map reference that holds the two ids it was made from.
 */
public class SimpleMapReference implements MapReference {

    private final String mapId;
    private final String elementId;

    /**
     * Creates a reference to the given map of the given element.
     */
    public SimpleMapReference(String mapId, String elementId) {
        this.mapId = mapId;
        this.elementId = elementId;
    }

    @Override
    public String getMapId() {
        return this.mapId;
    }

    @Override
    public String getElementId() {
        return this.elementId;
    }

    /**
     * A reference is valid when it names a map.
     */
    @Override
    public boolean isValid() {
        return this.mapId != null && !this.mapId.isEmpty();
    }

    /**
     * A map counts as published once the server has given it an element id.
     */
    @Override
    public boolean isPublished() {
        // As in isValid, a null id and an empty id both count as absent.
        return this.elementId != null && !this.elementId.isEmpty();
    }

    @Override
    public String toString() {
        // Null ids print as "null", so a reference made from ("m1", null) prints "m1/null".
        return this.mapId + "/" + this.elementId;
    }
}
