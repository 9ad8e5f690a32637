/*
 * Keeps each component in at most one tab by looking it up before adding it.
 */
package app.bridge;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The tabs of the main window: diagrams and panels are shown here, one tab each.
 */
public class TabManager extends JTabbedPane {

    /**
     * Brings the component's tab to the front, adding it under the component's name when it has no
     * tab yet.
     */
    public void show(Component component) {
        // The component's name becomes the tab title, so an unnamed component gets a null title.
        this.show(component.getName(), component);
    }

    public void show(String title, Component component) {
        int index = this.indexOfComponent(component);
        if (index < 0) {
            this.addTab(title, component);
            // addTab appends at the end, so with three tabs the new one sits at index 3. An
            // existing tab keeps its old title.
            index = this.getTabCount() - 1;
        }
        this.setSelectedIndex(index);
    }

    public void close(Component component) {
        int index = this.indexOfComponent(component);
        // Closing a component that has no tab does nothing.
        if (index >= 0) {
            this.removeTabAt(index);
        }
    }
}
