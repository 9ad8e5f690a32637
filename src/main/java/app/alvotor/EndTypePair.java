/*
 * An immutable value naming the two ends of a relationship type and whether they may be swapped.
 * RelationshipDefinitionSet builds these from the pairs in its profile text.
 */
package app.alvotor;

/**
 * A pair of element types a relationship type connects, from and to ("*" for any); a
 * bidirectional pair connects them either way.
 */
public class EndTypePair {
    private final String fromType;

    private final String toType;

    /**
     * True for a "From<>To" pair and false for a "From>To" pair.
     */
    private final boolean bidirectional;

    public EndTypePair(String fromType, String toType, boolean bidirectional) {
        this.fromType = fromType;
        this.toType = toType;
        this.bidirectional = bidirectional;
    }

    public String getFromType() {
        return this.fromType;
    }

    public String getToType() {
        return this.toType;
    }

    public boolean isBidirectional() {
        return this.bidirectional;
    }
}
