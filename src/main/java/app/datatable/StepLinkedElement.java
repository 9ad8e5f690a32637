/*
 * Diagram element contract that gives the process step it is linked to.
 */
package app.datatable;

/**
 * An element linked to a process step.
 */
public interface StepLinkedElement extends DiagramElement
{
    ProcessStep getProcessStep();
}
