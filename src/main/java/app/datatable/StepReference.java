/*
 * Contract for anything that names the single step it runs.
 */
package app.datatable;

/**
 * The step a task of a process runs.
 */
public interface StepReference
{
    Step getStep();
}
