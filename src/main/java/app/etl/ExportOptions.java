package app.etl;

import app.page.DiagramPage;

/**
 * Export of one page of a diagram that holds sub-diagram pages.
 */
public class ExportOptions {
    private boolean enabled;
    private DiagramPage page;
    private NoOpExportHook hook;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPage(DiagramPage page) {
        this.page = page;
    }

    public void setHook(NoOpExportHook hook) {
        this.hook = hook;
    }
}
