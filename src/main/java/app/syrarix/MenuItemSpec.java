/*
 * Immutable holder of the four values MenuBuilder.addItem takes, so an item can be described now
 * and added to a menu later.
 */
package app.syrarix;

import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * One menu item to add later: label, icon, whether it is enabled, and its action.
 */
public class MenuItemSpec {
    public final String label;

    public final Icon icon;

    public final boolean enabled;

    public final ActionListener action;

    public MenuItemSpec(String label, Icon icon, boolean enabled, ActionListener action) {
        this.label = label;
        this.icon = icon;
        this.enabled = enabled;
        this.action = action;
    }
}
