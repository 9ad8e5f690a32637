/*
 * Immutable key that identifies a deliverable only through the key of its process step.
 */
package app.architecture;

/**
 * Names the deliverable of a process step.
 */
public class DeliverableKey
{
    private final ProcessStepKey processStep;

    public DeliverableKey(ProcessStepKey processStep)
    {
        this.processStep = processStep;
    }

    public ProcessStepKey getProcessStep()
    {
        return this.processStep;
    }
}
