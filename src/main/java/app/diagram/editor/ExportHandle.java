package app.diagram.editor;

/**
 * The result of re-importing a process: its name and the image of its shape.
 */
public interface ExportHandle extends ImageInfo {
}
