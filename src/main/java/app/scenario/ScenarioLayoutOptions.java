/*
 * Immutable value read by the scenario views on each setSteps; changing either value means passing
 * a new instance.
 */
package app.scenario;

/**
 * How the steps of a scenario are laid out: the font size of their text, and whether they are
 * laid out in one column (vertical) rather than one row.
 */
public class ScenarioLayoutOptions {

    private final int fontSize;
    private final boolean vertical;

    public ScenarioLayoutOptions(int fontSize, boolean vertical) {
        this.fontSize = fontSize;
        this.vertical = vertical;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isVertical() {
        return vertical;
    }
}
