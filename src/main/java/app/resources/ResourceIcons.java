/*
 * Synchronized cache of ImageIcons loaded from the class path by resource path, with entries never
 * removed.
 */
package app.resources;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.support.ErrorLogger;

/**
 * Icons shipped as resources of the application, by path. A resource that is not there gives a
 * blank 16 by 16 icon.
 */
public final class ResourceIcons {
    private static final Map<String, ImageIcon> cache = new HashMap<String, ImageIcon>();

    private ResourceIcons() {
    }

    public static synchronized Icon getIcon(String path) {
        ImageIcon icon = cache.get(path);
        if (icon == null) {
            // The class loader resolves the path from the class path root, so the path takes no
            // leading slash.
            URL url = ResourceIcons.class.getClassLoader().getResource(path);
            if (url != null) {
                icon = new ImageIcon(url);
            } else {
                ErrorLogger.log("Icon not found: " + path);
                icon = new ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
            }
            // The blank placeholder is cached too, so a missing icon is logged only once.
            cache.put(path, icon);
        }
        return icon;
    }
}
