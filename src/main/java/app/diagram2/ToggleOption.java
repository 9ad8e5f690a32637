/*
 * Base model node holding two int settings, enabled and flag, which subclasses assign directly,
 * and requiring each subclass to supply its own on, off and default state codes.
 */
package app.diagram2;

/**
 * An option with an on/off state: 0 (unset) takes the owner diagram's state.
 */
public abstract class ToggleOption extends app.etl.ModelNode {
    protected int enabledOption;
    protected int flagOption;

    public ToggleOption(String title) {
        super(title);
    }

    public int getEnabledOption() {
        return enabledOption;
    }

    public int getFlagOption() {
        return flagOption;
    }

    /** The codes of the on, off and default (follow the diagram) states. */
    public abstract int getOnStateCode();

    public abstract int getOffStateCode();

    public abstract int getDefaultStateCode();

}
