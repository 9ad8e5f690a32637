/*
 * Immutable flag for opening a diagram frame; true means read only.
 */
package app.view;

/**
 * How a diagram frame opens in its pane: read only or editable.
 */
public class PaneOptions {

    private final boolean readOnly;

    public PaneOptions(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }
}
