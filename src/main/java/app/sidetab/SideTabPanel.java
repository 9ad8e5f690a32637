/*
 * Builds a plugin host around a map's canvas and hands it out. dispose drops the host, after which
 * getPluginHost returns null.
 */
package app.sidetab;

import java.awt.Component;

import app.etl.DiagramModel;
import app.plugin.PluginHost;

/**
 * The side tabs of a web map: the plugin host around the map's canvas.
 */
public class SideTabPanel {
    private final DiagramModel diagram;
    private PluginHost host;

    public SideTabPanel(DiagramModel diagram, Component canvas) {
        this.diagram = diagram;
        this.host = new PluginHost(canvas);
    }

    public PluginHost getPluginHost() {
        return this.host;
    }

    public void dispose() {
        this.host = null;
    }
}
