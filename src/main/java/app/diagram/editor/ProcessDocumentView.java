/*
 * Collects in one interface the save, lifecycle, modified-flag and image-reply members that
 * DiagramEditorView, ProcessCanvasView and ProcessEditorView also declare. It adds element lookup
 * by id, process and card creation that reports through a ProgressMonitor, string-building
 * helpers, and getters that return browser JSONString values.
 */
package app.diagram.editor;

import com.teamdev.jxbrowser.chromium.JSONString;

import app.architecture.ModelOpenParams;
import app.architecture.ModelStatus;
import app.etl.MapReference;
import app.model.ElementIdentifier;
import app.progress.ProgressMonitor;

/**
 * The widest editable view. It adds element editing, selection, tagging, revision panel state and JSON
 * accessors.
 */
public interface ProcessDocumentView extends EditableProcessView {
    boolean isProcessOptionEnabled();
    boolean isSaved();
    void setEnabled(boolean diagram);
    boolean isReadOnly();
    String getProperty(String role);
    /**
     * Takes an array of element ids and returns the matching statuses as an array.
     */
    ModelStatus[] findElements(String[] ids);
    boolean isLocked(String objectType);
    boolean isVisible(String objectType);
    /**
     * The tab index is an Integer rather than an int, so callers can pass null for it.
     */
    ProcessEntry createProcess(String name, Integer tabIndex, ProgressMonitor monitor);
    NamedUrlItem getTemplate(String name);
    NamedLabel findFolder(String name);
    NamedTreeItem getTree();
    void setAttribute(String type, String value);
    void removeElement(String name);
    void putProperty(String oldValue, String value);
    /**
     * Returns a JsonPair, so opening yields two JSON strings at once.
     */
    JsonPair openDiagram(ElementIdentifier url, String id, String[] children);
    LinkedItem openTab(ElementIdentifier url, String elementId, String tabName);
    String formatText(String name, String text);
    void deleteStep(String name);
    void setFlag(String name, boolean value);
    void setLabel(String id, String name);
    void setDescription(String id, String value);
    void hideElement(String name);
    void queueUpdate(String elementId, String elementType, int position, MapReference reference);
    void save();
    void onOpen();
    void onClose();
    void onShow();
    void removeItem(String name);
    String joinNames(String text, String text2);
    void replaceText(String name, String text);
    void mergeText(String name, String text);
    /**
     * selectOne and unselectOne change one id at a time, while setSelection replaces the selection
     * from a whole id array.
     */
    void selectOne(String s);
    void unselectOne(String id);
    JSONString getJsonSummary(String name);
    JSONString getJsonDetails(String name);
    JSONString getJsonTree(String role);
    JSONString getJsonNodes(String name);
    void onHide();
    String buildId(String name, String value, String name2);
    String buildPath(String valueA, String value2, String diagram, String name2);
    /**
     * Like createProcess, card creation takes a ProgressMonitor for reporting its work.
     */
    CardItem createCard(String diagramType, String userMessage, ProgressMonitor s2);
    JSONString getJsonProperties(String name);
    void removeTag(String name);
    boolean hasTag(String name);
    JSONString getJsonMeta(String name);
    JSONString getJsonLinks(String name);
    JSONString getJsonRelations(String name);
    void setSelection(String[] ids);
    /**
     * The result is a boxed Boolean, so a caller must check it for null before unboxing, or a
     * NullPointerException follows.
     */
    Boolean isEnabledFor(String text);
    void setOption(String name, boolean value);
    JSONString getJsonFor(ElementIdentifier role, String role2);
    void bindTo(ElementIdentifier role, String text, String text2);
    void layout();
    void onWebDiagramModified();
    boolean isDirty();
    void setModified(boolean diagram);
    void setPngReply(String png);
    void setSvgReply(String svg);
    boolean isShowRevisionPanel();
    /**
     * Pairs with isShowRevisionPanel for whether the revision panel is shown.
     */
    void setShowRevisionPanel(boolean show);
    void disposeEditor();
    void closeAll();
    String getLabel(String name);
    String getCaption(String name);
    void applyStyle(ModelOpenParams text, String text2);
    void configure(String descriptionName, String definitionLabel, String artifactKey, String artifactName, String description);
    String getPropertyValue(String elementId, String value);
    FolderItem _placeholder_unused();
}
