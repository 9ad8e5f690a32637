/*
 * Adds only a public constructor to VpDesktopFunctions, whose own constructor is package-private.
 */
package app.jsbridge;

import java.util.ArrayList;

import app.browser2.NamedJsCallback;

public class CanvasDesktopBridge extends VpDesktopFunctions {

    public CanvasDesktopBridge(ArrayList<NamedJsCallback> namedFunctions) {
        super(namedFunctions);
    }


}
