/*
 * Keeps a nesting counter under the object's monitor. begin raises it, end lowers it but never
 * below zero, and isActive is true while any begin is unmatched.
 */
package app.architecture;

/**
 * Marks the time a deliverable import runs, so that changes it makes are not taken for the
 * user's own: begin and end bracket the import and may nest.
 */
public class ImportGuard
{
    private int depth;

    public synchronized void begin()
    {
        this.depth++;
    }

    public synchronized void end()
    {
        // An extra end at zero is ignored, so a stray end cannot leave the count negative and let
        // a later begin's end go unnoticed.
        if (this.depth > 0)
            this.depth--;
    }

    public synchronized boolean isActive()
    {
        return this.depth > 0;
    }
}
