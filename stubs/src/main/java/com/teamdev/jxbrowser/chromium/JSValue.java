/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

/** A value of the page: a number, string or boolean, or (subclasses) an object, array or function. */
public class JSValue {
    private final Object value;

    public JSValue(Object value) {
        this.value = value;
    }

    JSValue() {
        this(null);
    }

    public boolean isNumber() { return value instanceof Number; }
    public boolean isString() { return value instanceof String; }
    public boolean isBoolean() { return value instanceof Boolean; }
    /**
     * Always false in this stub, so no value counts as a Boolean wrapper object; the library
     * answers true for one made with new Boolean(...).
     */
    public boolean isBooleanObject() { return false; }
    public boolean isObject() { return false; }
    public boolean isArray() { return false; }
    public boolean isFunction() { return false; }

    public double getNumberValue() { return ((Number) value).doubleValue(); }
    public String getStringValue() { return (String) value; }
    public boolean getBooleanValue() { return ((Boolean) value).booleanValue(); }
    public int getInteger() { return ((Number) value).intValue(); }

    public JSValue asBoolean() { check(isBoolean()); return this; }
    public JSValue asString() { check(isString()); return this; }
    public JSValue asNumber() { check(isNumber()); return this; }
    public JSObject asObject() { check(isObject()); return (JSObject) this; }
    public JSArray asArray() { check(isArray()); return (JSArray) this; }
    public JSFunction asFunction() { check(isFunction()); return (JSFunction) this; }

    private static void check(boolean ok) {
        if (!ok) {
            throw new IllegalStateException("The value is not of the requested type");
        }
    }

    /** Wraps a Java value as the page would see it. */
    static JSValue wrap(Object value) {
        if (value instanceof JSValue) {
            return (JSValue) value;
        }
        if (value instanceof JSFunctionCallback) {
            return new JSFunction((JSFunctionCallback) value);
        }
        return new JSValue(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
