/*
 * Immutable holder for one expected-result text value.
 */
package app.confirmation;

public final class ExpectedResultText {
    final String text;

    public ExpectedResultText(String text) {
        this.text = text;
    }
}
