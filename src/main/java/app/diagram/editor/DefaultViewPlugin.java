package app.diagram.editor;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JToolBar;

import app.i18n.Messages;
import app.plugin.Plugin;

/**
 * The toolbar of a web map panel: reloads the map, and syncs a canvas.
 */
class DefaultViewPlugin implements Plugin {
    final DiagramEditorPanel owner;

    DefaultViewPlugin(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getComponent() {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        JButton reload = new JButton(Messages.get("Reload"));
        reload.addActionListener(e -> this.owner.refresh2());
        toolbar.add(reload);
        JButton sync = new JButton(Messages.get("Sync"));
        sync.addActionListener(e -> this.owner.syncCanvas(true));
        toolbar.add(sync);
        return toolbar;
    }
}
