/*
 * Pairs a stereotype name with the resizable icon shown for entries of that stereotype; both are
 * fixed at construction.
 */
package app.popup;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * An indicator icon of a list entry, shown for elements with the stereotype.
 */
public class ItemIcon {
    public final String stereotype;
    public final ResizableIcon icon;

    public ItemIcon(String stereotype, ResizableIcon icon) {
        this.stereotype = stereotype;
        this.icon = icon;
    }
}
