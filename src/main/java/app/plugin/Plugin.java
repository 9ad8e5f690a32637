/*
 * Supplies the Swing component that a PluginHost places beside its canvas.
 */
package app.plugin;

import java.awt.Component;

/**
 * A part added around a web map's canvas (a toolbar, a sync bar...): its component.
 */
public interface Plugin {
    Component getComponent();
}
