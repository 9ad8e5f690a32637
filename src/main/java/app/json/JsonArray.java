/*
 * Collects values in order and writes them with JsonObject's value rules, so adding 1, "a" and
 * null gives [1,"a",null].
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array built in Java and handed to a page as text.
 */
public class JsonArray {
    private final List<Object> values = new ArrayList<Object>();

    public void add(Object value) {
        values.add(value);
    }

    /** The array as JSON text. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            // A comma goes before every value except the first.
            if (i > 0) {
                sb.append(',');
            }
            JsonObject.appendValue(sb, values.get(i));
        }
        return sb.append(']').toString();
    }
}
