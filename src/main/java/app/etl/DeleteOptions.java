/*
 * Carries a delete's parent window, confirm mode and forced flag; the setters can change the last
 * two after construction.
 */
package app.etl;

import java.awt.Component;

import app.datatable.DeleteContext;

/**
 * How a delete is done: over which window its questions are asked, whether it asks at all
 * (confirm mode '3': no question) and whether it goes ahead with locked elements.
 */
public class DeleteOptions extends DeleteContext {
    private final Component parent;
    /**
     * Holds Java's default char until setConfirmMode is called, which is not the '3' no-question
     * mode.
     */
    private char confirmMode;
    /**
     * A Boolean, so it can also be unset: null until setForced is called, then true or false.
     */
    private Boolean forced;

    public DeleteOptions(Component parent) {
        this.parent = parent;
    }

    public Component getParent() {
        return this.parent;
    }

    public char getConfirmMode() {
        return this.confirmMode;
    }

    public void setConfirmMode(char confirmMode) {
        this.confirmMode = confirmMode;
    }

    public Boolean getForced() {
        return this.forced;
    }

    public void setForced(Boolean forced) {
        this.forced = forced;
    }
}
