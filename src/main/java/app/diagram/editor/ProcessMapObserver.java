/*
 * A process map page only needs to be refreshed and told the model statuses, beyond what
 * MapObserver asks.
 */
package app.diagram.editor;

import app.architecture.ModelStatus;

/**
 * Observer of a process map (JIT process or customer journey map) page.
 */
public interface ProcessMapObserver extends MapObserver {
    void refresh();

    void setModelStatuses(ModelStatus[] statuses);
}
