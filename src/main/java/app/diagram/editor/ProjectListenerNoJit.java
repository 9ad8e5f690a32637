/*
 * Ignores which property changed and only asks the owner panel to redisplay; unlike
 * ProjectListenerImpl it leaves the connectable flag untouched.
 */
package app.diagram.editor;

import app.project.ProjectListener;

/**
 * Project listener of Form, Tabular and WebDiagram maps: a project change shows the panel again.
 */
class ProjectListenerNoJit implements ProjectListener {
    final DiagramEditorPanel owner;

    ProjectListenerNoJit(DiagramEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void projectChanged(String property) {
        this.owner.updateDisplay(true);
    }
}
