/*
 * Holds a step's key, element name and phase, fixed at construction, as the unit passed to the
 * step processor.
 */
package ea.repository.sync;

/**
 * A step to sync: its key, the name of the element the step works on, and its phase.
 */
class StepRef {

    final String stepId;
    final String elementName;
    final Phase phase;

    StepRef(String stepId, String elementName, Phase phase) {
        this.stepId = stepId;
        this.elementName = elementName;
        this.phase = phase;
    }
}
