/*
 * A model node carrying one int switch setting that subclasses assign and getSwitchOption reads.
 */
package app.diagram2;

/**
 * A source element with a switch: 0 (unset) takes the owner diagram's switch.
 */
public abstract class SwitchSource extends app.etl.ModelNode {
    protected int switchOption;

    public SwitchSource(String title) {
        super(title);
    }

    public int getSwitchOption() {
        return switchOption;
    }
}
