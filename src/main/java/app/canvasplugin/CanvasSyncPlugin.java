/*
 * Builds a new label from the sync's canvas model each time its component is asked for: a sync
 * time of 0 reads as not synced, and any other value is taken as epoch milliseconds and formatted
 * in the default locale's date-time style.
 */
package app.canvasplugin;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;

import app.i18n.Messages;
import app.plugin.Plugin;

/**
 * A bar under a canvas telling when it was last synced.
 */
public class CanvasSyncPlugin implements Plugin {
    private final int placement;
    private final CanvasSync sync;

    public CanvasSyncPlugin(int placement, CanvasSync sync) {
        this.placement = placement;
        this.sync = sync;
    }

    @Override
    public Component getComponent() {
        long at = this.sync.getCanvas().getSyncedAt();
        return new JLabel(at == 0 ? Messages.get("Not synced yet")
                : Messages.get("Last synced: ") + DateFormat.getDateTimeInstance().format(new Date(at)));
    }
}
