package app.diagram2;

/**
 * base of switch which is also a source element
 */
public abstract class SwitchOptionBase extends SwitchSource {
    public SwitchOptionBase(String title) {
        super(title);
    }

    /**
     * resolve the switch flag
     */
    public int resolveSwitchFlag() {
        int swFlg = this.getSwitchOption();
        // 0 inherits the owner's switch state as 1 for on and 2 for off.
        if(swFlg==0) {//use model default
            final app.etl.Diagram dg = this.getDiagram();
            if(dg instanceof app.etl.SwitchDiagram) {
                swFlg = ((app.etl.SwitchDiagram)dg).isSwitchOn()
                        ? 1 : 2;
            }
            else {// use false as default
                // Unlike the style resolvers, a non-switch owner, including null, gives 2 (off)
                // rather than 1.
                swFlg = 2;
            }
        }
        return swFlg;
    }

}
