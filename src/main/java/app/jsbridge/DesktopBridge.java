/*
 * Exposes nine public methods on the "vpDesktop" dispatcher. Each passes a string equal to its own
 * method name, together with its arguments, to invokeFunction, which hands them on to the
 * inherited invoke. The four vpGraphQLClient names and getDevelopmentTeam match the names returned
 * by getFunctionName in the ContentRepository functions and in GetDevelopmentTeamFunction.
 */
package app.jsbridge;

import java.util.ArrayList;

import app.browser2.NamedJsCallback;

/**
 * Dispatches vpDesktop calls by function name:
 *
 * vpDesktop.getProcessCanvasAuthorMode();
 * vpDesktop.getProcessCanvasDevelopmentTeam();
 * vpDesktop.getProcessCanvasCustomizeVisible();
 * vpDesktop.getProcessCanvasCustomize();
 *
 * vpDesktop.getDevelopmentTeam();
 */
public class DesktopBridge extends VpDesktopFunctions {

    /**
     * Passes the named callbacks to the superclass constructor.
     */
    public DesktopBridge(ArrayList<NamedJsCallback> namedFunctions) {
        super(namedFunctions);
    }


    public Object getProcessCanvasAuthorMode(Object ... p) {
        return this.invokeFunction("getProcessCanvasAuthorMode", p);
    }

    public Object getProcessCanvasDevelopmentTeam(Object... p) {
        return this.invokeFunction("getProcessCanvasDevelopmentTeam", p);
    }

    public Object getProcessCanvasCustomizeVisible(Object ... p) {
        return this.invokeFunction("getProcessCanvasCustomizeVisible", p);
    }


    public Object getProcessCanvasCustomize(Object ... p) {
        return this.invokeFunction("getProcessCanvasCustomize", p);
    }

    public Object getDevelopmentTeam(Object... p) {
        return this.invokeFunction("getDevelopmentTeam", p);
    }

    public Object vpGraphQLClientOnConnected(Object... p) {
        return this.invokeFunction("vpGraphQLClientOnConnected", p);
    }

    public Object vpGraphQLClientOnDisconnected(Object... p) {
        return this.invokeFunction("vpGraphQLClientOnDisconnected", p);
    }

    public Object vpGraphQLClientOnReconnected(Object... p) {
        return this.invokeFunction("vpGraphQLClientOnReconnected", p);
    }

    public Object vpGraphQLClientNotAvailable(Object... p){
        return this.invokeFunction("vpGraphQLClientNotAvailable", p);
    }


    /**
     * Prepends the function name to the arguments and invokes it.
     */
    private Object invokeFunction(String fName, Object ... p) {
        // Builds an array one slot longer, with the name at index 0 and the arguments shifted up
        // by one. For example, getDevelopmentTeam(cb) invokes with ["getDevelopmentTeam", cb], and
        // no arguments give a one-element array.
        Object[] newP = new Object[p.length + 1];
        newP[0] = fName;
        System.arraycopy(p, 0, newP, 1, p.length);

        return this.invoke(newP);
    }


}
