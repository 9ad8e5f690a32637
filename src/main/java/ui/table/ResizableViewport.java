package ui.table;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * Viewport whose reported height is set explicitly.
 */
public class ResizableViewport extends JViewport {
    private final ConfigureAction owner;

    /**
     * Value reported by getHeight. It stays 0 until setHeight is called.
     */
    private int height;

    public ResizableViewport(ConfigureAction owner) {
        this.owner = owner;
    }

    /**
     * Stores the height, passes it to the owner and applies it as size and preferred size.
     */
    public void setHeight(int height) {
        this.height = height;
        // The owner is told first, then the size is applied. The current width is kept and only
        // the height changes.
        owner.setHeight(height);
        Dimension d = new Dimension(getWidth(), height);

        super.setSize(d);
        super.setPreferredSize(d);
    }

    /**
     * Reports the stored height instead of the component's actual height.
     */
    @Override
    public int getHeight() {
        return height;
    }
}
