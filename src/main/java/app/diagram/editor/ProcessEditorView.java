/*
 * Declares the same members, in the same order, as ProcessCanvasView on top of
 * EditableProcessView, so one class can implement both interfaces with a single set of methods.
 */
package app.diagram.editor;

import app.etl.MapReference;

public interface ProcessEditorView extends EditableProcessView {
    void queueUpdate(String elementId, String elementType, int position, MapReference reference);
    void save();
    void onOpen();
    void onClose();
    void onShow();
    void removeItem(String name);
    void onHide();
    void layout();
    void onWebDiagramModified();
    boolean isDirty();
    void setModified(boolean diagram);
    void setPngReply(String png);
    void setSvgReply(String svg);
    boolean isValid();
    void setVisible(boolean diagram);
}
