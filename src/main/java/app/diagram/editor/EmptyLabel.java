/*
 * Null-object label: every text value is null, and the label is neither hidden nor enabled.
 * Subclasses such as ConnectorLabel override only what they need.
 */
package app.diagram.editor;

/**
 * The label answered when no element was made: every value is empty.
 */
class EmptyLabel implements NamedLabel {

    @Override
    public String getId() {
        return null;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Disabled by default, so a subclass that should be selectable must override this.
        return false;
    }
}
