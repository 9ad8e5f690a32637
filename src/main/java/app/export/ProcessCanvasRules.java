/*
 * Receives export progress as the count of items done out of the total.
 */
package app.export;

/**
 * Told how far an export of a process has come: the elements written of all.
 */
public interface ProcessCanvasRules
{
    void progress(int done, int total);
}
