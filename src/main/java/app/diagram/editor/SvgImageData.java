/*
 * Adds nothing to ImageDataResult; only the subclass type marks the data as SVG.
 */
package app.diagram.editor;

/**
 * Image data captured from an icon as SVG.
 */
class SvgImageData extends ImageDataResult {
    SvgImageData(String encoded, boolean vector) {
        super(encoded, vector);
    }
}
