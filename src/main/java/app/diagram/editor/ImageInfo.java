/*
 * Adds a name to the encoded image data and its vector flag.
 */
package app.diagram.editor;

/**
 * The name of an imported process and the image of its shape.
 */
public interface ImageInfo extends ImageData {
    String getName();
}
