/*
 * Keeps a data table column's caption, alignment and width as simple properties, and its field as
 * an owned "property" element that getField reads back with a type check.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A column of a data table ("DataTableCol"): its caption and the property (field) it shows.
 */
public class DataTableColumn extends NamedModelElement {
    public DataTableColumn(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public String getCaption() {
        return getModelPropertyAsString("caption");
    }

    public void setCaption(String caption) {
        setModelPropertyAsString("caption", caption);
    }

    /** The field the column shows, or null. */
    public DataTableProperty getField() {
        MetaModelElement field = getModelPropertyAsCompositeMetaModelElement("property");
        // Gives null both when no element is stored and when the stored one is not a
        // DataTableProperty, so callers need no cast of their own.
        return field instanceof DataTableProperty ? (DataTableProperty) field : null;
    }

    /** The alignment of the column's cells (a SwingConstants value). */
    public void setAlignment(int alignment) {
        setModelPropertyAsInt("alignment", alignment);
    }

    /** The column's width, in hundredths of a character. */
    public void setWidth(int width) {
        // For example, 1250 means twelve and a half characters.
        setModelPropertyAsInt("width", width);
    }

    public void setProperty(DataTableProperty property) {
        setModelPropertyAsCompositeMetaModelElement("property", property);
    }
}
