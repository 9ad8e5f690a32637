/*
 * Stateless writer that puts an element's id under "id" and its name under "name" into a JSON
 * object supplied by the caller.
 */
package app.diagram.editor;

import app.datatable.ColumnElement;
import app.json.JsonObject;

/**
 * Writes the information of an element that a page shows (its id and name) to JSON.
 */
public class ElementJsonWriter {
    public void write(JsonObject json, ColumnElement element) {
        json.put("id", element.getId());
        json.put("name", element.getName());
    }
}
