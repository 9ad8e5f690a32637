/*
 * Supplies the title, icon and content that SideTab passes to addTab for each tab.
 */
package app.view;

import java.awt.Component;

import javax.swing.Icon;

/**
 * A tab of a side tab: its title, icon and content.
 */
public interface TabDescriptor {
    String getTitle();

    Icon getIcon();

    Component getContent();
}
