/*
 * Mutable flag object shared by reference. The views read it only when their steps are set again,
 * so a change shows after the next rebuild.
 */
package app.scenario;

/**
 * What a scenario editor shows: the number of each step before its text (on by default).
 */
public class ScenarioOptions {

    private boolean showStepNumbers = true;

    public boolean isShowStepNumbers() {
        return showStepNumbers;
    }

    public void setShowStepNumbers(boolean showStepNumbers) {
        this.showStepNumbers = showStepNumbers;
    }
}
