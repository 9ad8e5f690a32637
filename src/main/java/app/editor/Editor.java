package app.editor;

import java.awt.Component;

import app.etl.ExportOptions;

/**
 * An editor the editor host opened for a diagram. Whoever obtains one releases it when done.
 */
public interface Editor {

    /** Gives the editor back to the host. */
    void release();

    /** The panel that shows the diagram's content, or null. */
    ContentPanel getContentPanel();

    /** The editor's component. */
    Component getComponent();

    /** The options the editor was opened with. */
    ExportOptions getOptions();
}
