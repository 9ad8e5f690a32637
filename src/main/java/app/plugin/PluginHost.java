/*
 * Wraps a canvas in a BorderLayout panel with one box on each side. addPlugin appends a plugin's
 * component to the box of its placement. pause makes the next refresh skip its relayout and
 * repaint.
 */
package app.plugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Holds a canvas with plugins around it. Each placement is a side of the canvas: 0 top,
 * 1 bottom, 3 right, 7 left; the plugins of one placement stack in the order they are added.
 */
public class PluginHost {
    /** The placements, in the order their plugins are added. */
    public static final LinkedHashSet<Integer> placements = new LinkedHashSet<>(Arrays.asList(0, 1, 3, 7));

    /**
     * The panel that getComponent returns; the canvas fills the centre, and each box takes only
     * the room its plugins need.
     */
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Top and bottom stack their plugins vertically; right and left place theirs side by side.
     */
    private final Box top = new Box(BoxLayout.Y_AXIS);
    private final Box bottom = new Box(BoxLayout.Y_AXIS);
    private final Box right = new Box(BoxLayout.X_AXIS);
    private final Box left = new Box(BoxLayout.X_AXIS);
    /**
     * Set by pause and cleared by the next refresh, whether or not that refresh did anything.
     */
    private boolean paused;

    public PluginHost(Component canvas) {
        this.panel.add(canvas, BorderLayout.CENTER);
        this.panel.add(this.top, BorderLayout.NORTH);
        this.panel.add(this.bottom, BorderLayout.SOUTH);
        this.panel.add(this.right, BorderLayout.EAST);
        this.panel.add(this.left, BorderLayout.WEST);
    }

    public Component getComponent() {
        return this.panel;
    }

    /** Adds the plugin's component at the side of the placement. */
    public void addPlugin(Plugin plugin, int placement) {
        // Any placement other than 1, 3 or 7, e.g. 5, falls to the top box.
        Box side = placement == 1 ? this.bottom : placement == 3 ? this.right : placement == 7 ? this.left : this.top;
        side.add(plugin.getComponent());
        // Marks the layout for update even while paused, and does not repaint.
        this.panel.revalidate();
    }

    /** Lays the plugins out again, unless paused; a refresh ends a pause. */
    public void refresh() {
        if (!this.paused) {
            this.panel.revalidate();
            this.panel.repaint();
        }
        this.paused = false;
    }

    /** Holds the next refresh back. */
    public void pause() {
        this.paused = true;
    }

    public void dispose() {
        // Only the side boxes are emptied; the canvas stays in the panel.
        this.top.removeAll();
        this.bottom.removeAll();
        this.right.removeAll();
        this.left.removeAll();
    }
}
