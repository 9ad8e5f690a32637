/*
 * A fixed toolbar showing the host's diagram name and a refresh button. Nothing is cached and
 * every read goes to the host, so refresh or updateTitle must be called after the host's diagram
 * changes.
 */
package app.toolbar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import app.etl.Selectable;
import diagram.displayoptions.DiagramHost;

/**
 * The toolbar of a diagram host: the title of its diagram (with the diagram's path as tool tip)
 * and a button that refreshes the host's view.
 */
public class DiagramToolbar extends JToolBar {

    private final DiagramHost host;
    private final JLabel title = new JLabel();
    private final JButton refreshButton = new JButton("Refresh");

    public DiagramToolbar(DiagramHost host) {
        this.host = host;
        setFloatable(false);
        add(this.title);
        addSeparator();
        // The view is looked up at click time, so the button refreshes whatever the host shows
        // then; when there is no view, a click does nothing.
        this.refreshButton.addActionListener(e -> {
            Selectable view = this.host.getSelectable();
            if (view != null)
                view.refresh();
        });
        add(this.refreshButton);
        updateTitle();
    }

    public void setBorderVisible(boolean visible) {
        setBorderPainted(visible);
    }

    /** Reads the title again and enables the button while the host has a view to refresh. */
    public void refresh() {
        updateTitle();
        // Until the first refresh, the button is enabled whether or not a view exists.
        this.refreshButton.setEnabled(this.host.getSelectable() != null);
    }

    /** Lays the toolbar out again after its host changed. */
    public void update() {
        revalidate();
        repaint();
    }

    /** Shows the display name of the host's diagram, and its path as tool tip. */
    public void updateTitle() {
        this.title.setText(this.host.getDiagram() == null ? "" : this.host.getDiagram().getDisplayName());
        // A null path turns the tool tip off.
        this.title.setToolTipText(this.host.getDiagramPath());
    }
}
