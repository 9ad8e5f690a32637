/*
 * Groups the members a diagram editor view needs on top of EditableProcessView, such as queued
 * element updates, explicit and automatic saving, open, close, show and hide hooks, the modified
 * flag, and the PNG and SVG replies.
 */
package app.diagram.editor;

import app.etl.MapReference;

/**
 * Editable diagram view with save, lifecycle, dirty-state and revision panel operations.
 */
public interface DiagramEditorView extends EditableProcessView {
    /**
     * Takes an element id and type, an integer position and the map reference the element belongs
     * to.
     */
    void queueUpdate(String elementId, String elementType, int position, MapReference reference);
    void save();
    void onOpen();
    void onClose();
    void onShow();
    void removeItem(String name);
    void onHide();
    void autoSave();
    void onWebDiagramModified();
    boolean isDirty();
    void setModified(boolean diagram);
    void setPngReply(String png);
    void setSvgReply(String svg);
    boolean isShowRevisionPanel();
    void setShowRevisionPanel(boolean show);
}
