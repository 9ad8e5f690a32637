/*
 * Keeps only the latest report: each call to progress overwrites both counts, and both read zero
 * before the first report.
 */
package app.canvas;

/**
 * Told how far an export of a process or a canvas has come: the elements written of all.
 */
public class ExportProgressCallback implements app.export.ProcessCanvasRules
{
    private int done;
    private int total;

    public void progress(int done, int total)
    {
        this.done = done;
        this.total = total;
    }

    public int getDone()
    {
        return this.done;
    }

    public int getTotal()
    {
        return this.total;
    }
}
