/*
 * Builds a toolbar of three buttons whose actions call back into the owning panel. Reload calls
 * reload, Sync calls syncCanvas with true, and Close runs this plugin's close sequence.
 */
package app.diagram.editor;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JToolBar;

import app.bridge.AppContext;
import app.i18n.Messages;
import app.plugin.Plugin;
import app.services.ServiceLocator;

/**
 * The toolbar of a web map panel: reloads the map, syncs a canvas, and closes the panel.
 */
class DefaultViewPlugin implements Plugin {
    final DiagramEditorPanel owner;

    DefaultViewPlugin(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        // Each call builds a new non-floating toolbar with new buttons. Every button label is
        // looked up through Messages.
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        JButton reload = new JButton(Messages.get("Reload"));
        reload.addActionListener(e -> this.owner.reload());
        toolbar.add(reload);
        JButton sync = new JButton(Messages.get("Sync"));
        sync.addActionListener(e -> this.owner.syncCanvas(true));
        toolbar.add(sync);
        JButton close = new JButton(Messages.get("Close"));
        close.addActionListener(e -> this.close());
        toolbar.add(close);
        return toolbar;
    }

    /** Closes the map's page, releases the panel and takes its tab out of the main window. */
    void close() {
        // The order is requestClose, then dispose, then removing the tab. When the service locator
        // has no application, the panel is still released but no tab is closed.
        this.owner.requestClose();
        this.owner.dispose();
        AppContext app = ServiceLocator.getInstance().getApplication();
        if (app != null) {
            app.getMainFrame().getTabManager().close(this.owner);
        }
    }
}
