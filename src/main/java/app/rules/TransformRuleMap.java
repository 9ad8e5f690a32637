/*
 * Immutable holder of the address of the element a diagram was transformed from, stored exactly as
 * given.
 */
package app.rules;

/**
 * Transform rules kept with an opened diagram; it remembers the address of the element the
 * diagram was transformed from.
 */
public class TransformRuleMap {
    private final String elementAddress;

    public TransformRuleMap(String elementAddress) {
        this.elementAddress = elementAddress;
    }

    public String getElementAddress() {
        return this.elementAddress;
    }
}
