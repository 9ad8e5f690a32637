/*
 * Handles every project property change in the same way, whatever the property name: it marks the
 * owner panel connectable and then asks it to redisplay.
 */
package app.diagram.editor;

import app.project.ProjectListener;

/**
 * Project listener of process kinds: a change of the project's teamwork state or a save shows the
 * panel again, so the server state and the just-in-time licence are checked anew.
 */
class ProjectListenerImpl implements ProjectListener {
    final DiagramEditorPanel owner;

    ProjectListenerImpl(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void projectChanged(String property) {
        // Set before updateDisplay so that the redisplay already sees the panel as connectable.
        this.owner.connectable = true;
        this.owner.updateDisplay(true);
    }
}
