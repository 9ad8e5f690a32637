/*
 * A panel holding one label at its top, whose text show replaces with the location's path, or
 * clears when given null.
 */
package app.guide;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tab the process guide is shown in: it shows the guide location it is at.
 */
public class GuideTab extends JPanel {
    private final JLabel location = new JLabel();

    public GuideTab() {
        super(new BorderLayout());
        this.add(this.location, BorderLayout.NORTH);
    }

    /** Shows the location. */
    public void show(app.location.Location at) {
        this.location.setText(at == null ? "" : at.getPath());
    }
}
