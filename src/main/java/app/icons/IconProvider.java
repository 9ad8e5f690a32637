/*
 * Keeps one shared, lazily filled cache of type icons. getIcon looks a type up and on a miss loads
 * the PNG from the class path, or falls back to a transparent square. Either result is stored, so
 * later calls return the same ImageIcon. The other lookups route through getIcon or Messages, and
 * nothing is ever removed from the cache.
 */
package app.icons;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import app.i18n.Messages;

/**
 * Icons and display names of model and diagram types. A type's icon is the classpath resource
 * {@code icons/VPUML/diagram/<icon id>.png}; where that resource is not there, the icon is a
 * blank one of the icon size. A type's display name is its text in {@link Messages}.
 */
public final class IconProvider {

    private static final String ICON_DIR = "icons/VPUML/diagram/";

    private static final int ICON_SIZE = 16;

    private static final IconProvider INSTANCE = new IconProvider();

    /**
     * Touched only from the synchronized getIcon, so access is guarded by the single instance's
     * monitor.
     */
    private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    private IconProvider() {
    }

    public static IconProvider getInstance() {
        return INSTANCE;
    }

    /** The id that the type's icon is stored under: the type name. */
    public String getIconId(String type) {
        return type;
    }

    /** The icon of the model or diagram type. */
    public synchronized ImageIcon getIcon(String type) {
        // A missing resource is cached as its blank icon too, so the class path is searched once
        // per type.
        ImageIcon icon = icons.get(type);
        if (icon == null) {
            // ClassLoader resource names take no leading slash, which is why the directory starts
            // without one.
            URL url = IconProvider.class.getClassLoader().getResource(ICON_DIR + getIconId(type) + ".png");
            if (url != null) {
                icon = new ImageIcon(url);
            } else {
                icon = blankIcon(ICON_SIZE);
            }
            icons.put(type, icon);
        }
        return icon;
    }

    /** The icon of the element's model type. */
    public ImageIcon getIcon(app.datatable.DiagramElement element) {
        return getIcon(element.getModelType());
    }

    /** The name of the type as shown to the user. */
    public String getDisplayName(String type) {
        return Messages.get(type);
    }

    /** A transparent icon of the given width and height. */
    private static ImageIcon blankIcon(int size) {
        // TYPE_INT_ARGB pixels start fully transparent, so the icon takes room but shows nothing.
        return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
    }

    /** The icon of a pool shape of the style. */
    public ImageIcon iconFor(app.diagram2.PoolStyle style) {
        return getIcon("BPPool");
    }
}
