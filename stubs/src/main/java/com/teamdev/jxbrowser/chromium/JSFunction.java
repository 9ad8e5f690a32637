/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

/**
 * A function of the page. One made from a JSFunctionCallback runs that Java callback when the page
 * (or a test acting as the page) invokes it.
 */
public class JSFunction extends JSObject {
    private final JSFunctionCallback body;
    private final JSContext context;

    public JSFunction(JSFunctionCallback body) {
        this(body, new JSContext());
    }

    public JSFunction(JSFunctionCallback body, JSContext context) {
        this.body = body;
        this.context = context;
    }

    @Override
    public boolean isFunction() { return true; }

    public JSContext getContext() {
        return context;
    }

    public JSValue invoke(JSObject thisObject, Object... args) {
        return body == null ? null : JSValue.wrap(body.invoke(args));
    }

    /** The stand-in runs the function at once, on the calling thread. */
    public void invokeAsync(JSObject thisObject, Object... args) {
        invoke(thisObject, args);
    }
}
