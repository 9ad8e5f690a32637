/*
 * Collects named values and writes them as JSON text, so put("a", "x\"y") then put("n", 2) gives
 * {"a":"x\"y","n":2}. JsonArray uses the same appendValue, and nested objects and arrays are
 * written through their own toString.
 */
package app.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object built in Java and handed to a page as text: names in the order put, values that
 * are strings, numbers, booleans, null, JsonObjects or JsonArrays.
 */
public class JsonObject {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String name, Object value) {
        // Putting a name again replaces its value but keeps its first position.
        values.put(name, value);
    }

    /** The object as JSON text. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            // The builder holds only "{" until the first entry is written, so its length tells
            // whether a comma is needed.
            if (sb.length() > 1) {
                sb.append(',');
            }
            appendValue(sb, e.getKey());
            sb.append(':');
            appendValue(sb, e.getValue());
        }
        return sb.append('}').toString();
    }

    static void appendValue(StringBuilder sb, Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean || value instanceof JsonObject || value instanceof JsonArray) {
            // These values are written bare through toString; any other object is written as its
            // toString inside quotes.
            sb.append(value);
        } else {
            String s = value.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
            }
            sb.append('"');
        }
    }
}
