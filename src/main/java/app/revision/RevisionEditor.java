/*
 * Editor contract that adds start and end calls around a new revision, plus stopEditing and
 * detach.
 */
package app.revision;

import app.editor.Editor;

/**
 * An editor that keeps revisions of its diagram.
 */
public interface RevisionEditor extends Editor {

    void startNewRevision();

    void endNewRevision();

    void stopEditing();

    /** Detaches the editor from its window. */
    void detach();
}
