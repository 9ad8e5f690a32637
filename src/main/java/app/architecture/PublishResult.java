/*
 * Wraps the architecture diagram that a publish produced, and derives success from that diagram
 * alone, with no separate flag.
 */
package app.architecture;

import app.datatable.Diagram;

/**
 * Outcome of publishing a process version: the architecture that was published, or none.
 */
public class PublishResult {
    private final Diagram architecture;

    public PublishResult(Diagram architecture) {
        this.architecture = architecture;
    }

    public Diagram getArchitecture() {
        return this.architecture;
    }

    /**
     * The constructor accepts null, and a null architecture is what marks that nothing was
     * published.
     */
    public boolean isPublished() {
        return this.architecture != null;
    }
}
