package app.editor;

import javax.swing.JPanel;

/**
 * The panel of an editor that shows the diagram's content.
 */
public class ContentPanel extends JPanel {
}
