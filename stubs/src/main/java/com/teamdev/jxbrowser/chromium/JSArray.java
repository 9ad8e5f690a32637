/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class JSArray extends JSObject {
    private final JSValue[] items;

    public JSArray(Object... items) {
        this.items = new JSValue[items.length];
        for (int i = 0; i < items.length; i++) {
            this.items[i] = JSValue.wrap(items[i]);
        }
    }

    @Override
    public boolean isArray() { return true; }

    public int length() {
        return items.length;
    }

    public JSValue get(int index) {
        return items[index];
    }
}
