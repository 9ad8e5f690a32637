package app.sidetab;

import app.plugin.Plugin;

/**
 * A plugin shown as a tab beside a web map's canvas.
 */
public abstract class PluginHolder implements Plugin {
}
