/*
 * Immutable value pair of an encoded image string and a vector flag. It answers exactly what its
 * constructor received, null included.
 */
package app.diagram.editor;

/**
 * Image data decoded from an archive's shape image.
 */
class ImageDataResult implements ImageData {
    final String encoded;
    final boolean vector;

    ImageDataResult(String encoded, boolean vector) {
        this.encoded = encoded;
        this.vector = vector;
    }

    @Override
    public String getEncodedData() {
        return this.encoded;
    }

    @Override
    public boolean isVectorImage() {
        return this.vector;
    }
}
