/*
 * Contract pairing a base 64 image string with a vector flag.
 */
package app.diagram.editor;

/**
 * An image encoded in base 64, and whether it is a vector (SVG) image.
 */
public interface ImageData {
    String getEncodedData();

    boolean isVectorImage();
}
