/*
 * Builds a format popup menu whose choices fan out to the registered FormatListeners, which apply
 * them. createMenu reads the current defaults from the settings once and marks the matching items;
 * each item's action calls one apply method, which loops over the listener list. The list is
 * copy-on-write, so listeners may be added, or the list cleared by dispose, while a choice is
 * being dispatched without breaking the loop.
 */
package app.formatting;

import java.awt.Font;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import project.quality.FormatDefaults;
import project.quality.SettingsProvider;

/**
 * The format menu of an editor: each choice (font style and size, text alignment, cloud, cloud
 * border, shape and line style) goes to the listeners, which apply it; the current defaults come
 * from the settings.
 */
public class FormatController {

    private final SettingsProvider settings;
    /**
     * Each loop walks a snapshot, so a listener added during a dispatch is first called on the
     * next choice.
     */
    private final List<FormatListener> listeners = new CopyOnWriteArrayList<FormatListener>();

    public FormatController(SettingsProvider settings) {
        this.settings = settings;
    }

    public void addListener(FormatListener listener) {
        listeners.add(listener);
    }

    /** Drops the listeners: the menu applies nothing any more. */
    public void dispose() {
        // Menu items already built still fire after this, but reach no listener.
        listeners.clear();
    }

    public void applyFontStyle(byte style) {
        for (FormatListener listener : listeners)
            listener.applyFontStyle(style);
    }

    public void applyTextStyle(byte style) {
        for (FormatListener listener : listeners)
            listener.applyTextStyle(style);
    }

    public void applyCloudStyle(byte cloud) {
        for (FormatListener listener : listeners)
            listener.applyCloudStyle(cloud);
    }

    public void applyCloudBorderStyle(byte cloud) {
        for (FormatListener listener : listeners)
            listener.applyCloudBorderStyle(cloud);
    }

    public void applyShapeStyle(byte shape) {
        for (FormatListener listener : listeners)
            listener.applyShapeStyle(shape);
    }

    public void applyLineStyle(byte style) {
        for (FormatListener listener : listeners)
            listener.applyLineStyle(style);
    }

    public void applyFontSize(int size) {
        for (FormatListener listener : listeners)
            listener.applyFontSize(size);
    }

    /** The format menu, its current defaults marked. */
    public JPopupMenu createMenu() {
        // Defaults are read once when the menu is built, so the marks show the settings at that
        // moment and not later changes.
        FormatDefaults defaults = settings.getFormatDefaults();
        JPopupMenu menu = new JPopupMenu();
        JMenu font = new JMenu("Font Style");
        addChoice(font, "Plain", defaults.getFontStyle() == Font.PLAIN, () -> applyFontStyle((byte) Font.PLAIN));
        addChoice(font, "Bold", defaults.getFontStyle() == Font.BOLD, () -> applyFontStyle((byte) Font.BOLD));
        addChoice(font, "Italic", defaults.getFontStyle() == Font.ITALIC, () -> applyFontStyle((byte) Font.ITALIC));
        menu.add(font);
        JMenu size = new JMenu("Font Size");
        // Fixed sizes; the default size is marked only when it is one of these, so a default of 16
        // marks none.
        for (int s : new int[] {10, 12, 14, 18, 24}) {
            addChoice(size, String.valueOf(s), defaults.getFontSize() == s, () -> applyFontSize(s));
        }
        menu.add(size);
        // The last argument picks which apply method the items call, and an item's position
        // becomes the byte it sends, so Centre sends 1.
        menu.add(styleMenu("Text Alignment", new String[] {"Left", "Centre", "Right"}, defaults.getTextStyle(), 0));
        menu.add(styleMenu("Cloud", new String[] {"None", "Plain", "Rounded"}, defaults.getCloudStyle(), 1));
        menu.add(styleMenu("Cloud Border", new String[] {"None", "Plain", "Rounded"}, defaults.getCloudBorderStyle(), 2));
        menu.add(styleMenu("Shape", new String[] {"Rectangle", "Rounded Rectangle", "Oval"}, defaults.getShapeStyle(), 3));
        menu.add(styleMenu("Line", new String[] {"Solid", "Dashed", "Dotted"}, defaults.getLineStyle(), 4));
        return menu;
    }

    private JMenu styleMenu(String title, String[] names, byte current, int kind) {
        JMenu menu = new JMenu(title);
        for (int i = 0; i < names.length; i++) {
            // Copies the index into a local the lambda can capture; an item is marked when the
            // default byte equals its index.
            byte value = (byte) i;
            addChoice(menu, names[i], current == value, () -> {
                // Any kind other than 0 to 3 falls through to the line style.
                switch (kind) {
                    case 0: applyTextStyle(value); break;
                    case 1: applyCloudStyle(value); break;
                    case 2: applyCloudBorderStyle(value); break;
                    case 3: applyShapeStyle(value); break;
                    default: applyLineStyle(value); break;
                }
            });
        }
        return menu;
    }

    private static void addChoice(JMenu menu, String name, boolean current, Runnable action) {
        // Check box items carry the mark; they are in no button group, so checking one does not
        // uncheck the others.
        JMenuItem item = new javax.swing.JCheckBoxMenuItem(name, current);
        item.addActionListener(e -> action.run());
        menu.add(item);
    }
}
