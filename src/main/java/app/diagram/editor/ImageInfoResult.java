/*
 * Extends the image data value with a name. All three values are fixed at construction and
 * answered unchanged.
 */
package app.diagram.editor;

/**
 * The name and shape image read from a process archive.
 */
class ImageInfoResult extends ImageDataResult implements ImageInfo {
    final String name;

    ImageInfoResult(String name, String encoded, boolean vector) {
        super(encoded, vector);
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
