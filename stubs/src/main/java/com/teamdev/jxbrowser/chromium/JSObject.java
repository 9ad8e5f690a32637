/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSObject extends JSValue {
    private final Map<String, JSValue> properties = new LinkedHashMap<String, JSValue>();

    public JSObject() {
    }

    @Override
    public boolean isObject() { return true; }

    /** The property, or null where the object has none. A published JSFunctionCallback answers as a JSFunction. */
    public JSValue getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Always true here; the library returns false when the property could not be set.
     */
    public boolean setProperty(String name, Object value) {
        properties.put(name, JSValue.wrap(value));
        return true;
    }
}
