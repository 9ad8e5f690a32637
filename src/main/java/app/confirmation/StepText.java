/*
 * Immutable holder for one step text value.
 */
package app.confirmation;

public final class StepText {
    final String text;

    public StepText(String text) {
        this.text = text;
    }
}
