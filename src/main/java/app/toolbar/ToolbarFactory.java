/*
 * Creates a DiagramToolbar for a host passed as Object; a host of any other type makes the cast
 * throw ClassCastException.
 */
package app.toolbar;

import javax.swing.JComponent;

import diagram.displayoptions.DiagramHost;

/**
 * Makes the toolbar of a view: a {@link DiagramToolbar} for a diagram host.
 */
public class ToolbarFactory {

    /** The toolbar of the host, a {@link DiagramHost}. */
    public JComponent createToolbar(Object host) {
        return new DiagramToolbar((DiagramHost) host);
    }
}
