/*
 * Adapts an element ref and an image info to the process entry contract. The name, label and
 * hidden flag come from the info: the name, the encoded data and the vector flag. Both the id and
 * the activity id come from the ref.
 */
package app.diagram.editor;

import app.datatable.ElementRef;

/**
 * The entry of a process imported from an archive: its id, name and shape image.
 */
class ImportedProcessEntry implements ProcessEntry {
    final DiagramEditorPanel owner;
    final ElementRef ref;
    final ImageInfo info;

    ImportedProcessEntry(DiagramEditorPanel owner, ElementRef ref, ImageInfo info) {
        this.owner = owner;
        this.ref = ref;
        this.info = info;
    }

    @Override
    public String getName() {
        return this.info.getName();
    }

    /** The base 64 image of the process's shape. */
    @Override
    public String getLabel() {
        return this.info.getEncodedData();
    }

    @Override
    public String getId() {
        return this.ref.getId();
    }

    /** Whether the shape image is a vector image. */
    @Override
    public boolean isHidden() {
        return this.info.isVectorImage();
    }

    @Override
    public String getActivityId() {
        // Answers the same ref id as getId; the entry keeps no separate activity id.
        return this.ref.getId();
    }
}
