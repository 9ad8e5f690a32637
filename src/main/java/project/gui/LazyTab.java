/*
 * Tab whose panel is created on first use and reused afterwards. Each show replaces the panel's
 * content, puts the tab back if it was removed, and selects it.
 */
package project.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class LazyTab {
  public LazyTab(String title) {
    this.title = title;
  }

  public void show(JTabbedPane tabs, Component content) {
    // First call: the panel and its tab are created together.
    if( panel == null ) {
      panel = new JPanel(new BorderLayout());
      tabs.addTab(title, panel);
      }
    else {
      panel.removeAll();
      // The tab may have been removed from the pane since the last call, so it is added again
      // under the same title.
      if( tabs.indexOfComponent(panel) < 0 ) {
        tabs.addTab(title, panel);
      }
    }
    panel.add(content, BorderLayout.CENTER);
    // Validation lays out the new content, which was added after the old content was removed.
    panel.validate();
    tabs.setSelectedComponent(panel);
  }

  //----- Internals -----
  private final String title;
  private JPanel panel;
}
