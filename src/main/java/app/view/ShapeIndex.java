/*
 * Reads the image name out of a shape index text. parseImageName is the only entry point, and the
 * class cannot be instantiated.
 */
package app.view;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Reads the shape index of a process archive: properties naming the shape image ("image").
 */
public final class ShapeIndex {

    private ShapeIndex() {
    }

    /** The file name of the shape image the index names, or null. */
    public static String parseImageName(String text) {
        Properties properties = new Properties();
        try {
            // The text is read in java.util.Properties format and must not be null. A missing
            // "image" key gives null.
            properties.load(new StringReader(text));
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty("image");
    }
}
