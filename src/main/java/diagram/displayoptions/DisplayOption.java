/*
 * Describes one shape type's section of a layer menu. It gives names, keys and an icon path for
 * showing the section, a read and write pair for its style value, and a builder for its style
 * items.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPContextActionController;
import app.i18n.Localizer;
import diagram.model.ElementData;

import javax.swing.JMenu;

/**
 * How one shape type of a diagram is drawn, as a section of a layer's presentation options menu.
 */
interface DisplayOption {

    /** The diagram property that holds the style. */
    String getOptionKey();

    String getLabel();

    String getIconPath();

    String getDisplayName();

    String getShowOptionKey();

    /**
     * Writes style i for this shape type into the element data; an implementation may leave the
     * value unchanged.
     */
    void applyDisplayStyle(ElementData elementdata, int i);

    /**
     * The current style, which callers pass to addDisplayStyleItems to mark the selected item.
     */
    int readDisplayStyle(ElementData elementdata);

    /** Adds one item for each style; the item of the current style i is selected. */
    void addDisplayStyleItems(JMenu jmenu, String s, VPContextActionController vpcontextactioncontroller, int i, Localizer localizer);
}
