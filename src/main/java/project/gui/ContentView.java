/*
 * Shows one component at a time in a destination container. showInformation builds a vertical
 * split: a read-only, word-wrapped information text on top, and the shared text area in a scroll
 * pane below. That split then replaces whatever the container held.
 */
package project.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class ContentView {
  public ContentView(JTextArea textArea, Container destination) {
    this.textArea = textArea;
    this.container = destination;
  }

  /**
   * Empties the container first, so only the given component remains, placed in the CENTER region.
   */
  public void showComponent(Component comp) {
    container.removeAll();
    container.add(comp, BorderLayout.CENTER);
  }

  public void showInformation(String information) {
    final JTextArea textArea = new JTextArea(information);
    textArea.setEditable(false);
    // The label font makes the information text read like a caption rather than editable text.
    textArea.setFont(UIManager.getFont("Label.font"));
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    final JScrollPane infoPane = new JScrollPane(textArea);
    infoPane.setBorder(BorderFactory.createTitledBorder("Information"));

    // Each call wraps the same shared text area in a new scroll pane.
    final JScrollPane scrollPane = new JScrollPane(this.textArea);

    final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, infoPane, scrollPane);
    // The divider sits 100 pixels from the top, which gives the information pane that height.
    splitPane.setDividerLocation(100);

    showComponent(splitPane);
  }

  //----- Data -----
  public final JTextArea textArea;
  /**
   * Components are added with a BorderLayout.CENTER constraint, so this container is expected to
   * use BorderLayout.
   */
  public final Container container;

  }
