/*
 * Delegating wrapper: the name, the encoded image data and the vector flag all come straight from
 * the wrapped image info, so it answers exactly what that info answers.
 */
package app.diagram.editor;

/**
 * The result of re-importing a process into a panel.
 */
class ExportHandleImpl implements ExportHandle {
    final DiagramEditorPanel owner;
    final ImageInfo info;

    ExportHandleImpl(DiagramEditorPanel owner, ImageInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public String getName() {
        return this.info.getName();
    }

    @Override
    public String getEncodedData() {
        return this.info.getEncodedData();
    }

    @Override
    public boolean isVectorImage() {
        return this.info.isVectorImage();
    }
}
