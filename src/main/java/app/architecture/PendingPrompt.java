/*
 * One refused element awaiting its license dialog, together with the parent component to use and
 * the queue that created it.
 */
package app.architecture;

import java.awt.Component;

import app.datatable.DiagramElement;

class PendingPrompt {
    final PendingPrompts owner;
    final Component	component;
    final DiagramElement model;

    public PendingPrompt(PendingPrompts owner, Component parentUI, DiagramElement subject) {
        this.owner = owner;
        this.component = parentUI;
        this.model = subject;
    }
}
