/*
 * One callback method with no arguments and no result.
 */
package app.diagram.editor;

/**
 * A panel told when its preview has been created.
 */
public interface PreviewAware {
    void onPreviewCreated();
}
