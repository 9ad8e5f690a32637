/*
 * Holds one type name. RelationshipDefinitionSet builds these from its list of types allowed at
 * either end.
 */
package app.alvotor;

/**
 * An element type a relationship type may connect at either end, whatever the other end is.
 */
public class EndTypeRule {
    private final String type;

    public EndTypeRule(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
