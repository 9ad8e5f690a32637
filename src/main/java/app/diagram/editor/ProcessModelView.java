/*
 * Declares a model view on top of EditableProcessView, covering read-only, locked, enabled and
 * expanded state, property access, element lookup, creation of processes and cards with progress
 * reporting, and attribute, property, removal and selection edits.
 */
package app.diagram.editor;

import app.architecture.ModelStatus;
import app.etl.MapReference;
import app.progress.ProgressMonitor;

public interface ProcessModelView extends EditableProcessView {
    boolean isReadOnly();
    boolean isLocked();
    void setEnabled(boolean diagram);
    boolean isExpanded();
    String getProperty(String role);
    /**
     * Takes no ids, unlike the method of the same name in ProcessDocumentView.
     */
    ModelStatus[] findElements();
    boolean isAllowed(String name);
    boolean isHidden(String name);
    ProcessEntry createProcess(String name, Integer role, ProgressMonitor name2);
    /**
     * Returns a NamedLabel, where ProcessDocumentView's getTemplate returns a NamedUrlItem.
     */
    NamedLabel getTemplate(String name);
    void setAttribute(String type, String value);
    void putProperty(String oldValue, String value);
    void removeElement(String name);
    void selectElement(String role);
    void queueUpdate(String elementId, String elementType, int position, MapReference reference);
    CardItem createCard(String diagramType, String userMessage, ProgressMonitor s2);
}
