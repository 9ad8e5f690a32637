/*
 * Editor interface that adds only a way to set whether its diagram counts as modified.
 */
package app.simple;

import app.editor.Editor;

/**
 * An editor without open logic of its own; it only tracks whether its diagram was modified.
 */
public interface SimpleEditor extends Editor {

    void setModified(boolean modified);
}
