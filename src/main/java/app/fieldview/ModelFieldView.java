/*
 * Immutable value that carries everything a grid cell needs for one field of a model: the
 * identifiers of the model type and property, the text and tooltip shown, the date or referenced
 * elements an editor starts from, the table entries a reference editor offers, and the editing
 * options. Cell renderers read getText and getOptions through FieldView; editors use the other
 * getters.
 */
package app.fieldview;

import java.util.Date;

import app.datatable.DataTableQuery;
import app.datatable.DiagramElement;

/**
 * The view of one field of a web model in a grid cell: the text, and the date or the referenced
 * elements the editor starts from.
 */
public class ModelFieldView implements FieldView
{
    private final String modelType;
    private final String propertyName;
    /**
     * Only relevant to reference editors, as the getter's comment says.
     */
    private final DataTableQuery[] entries;
    private final String text;
    private final String toolTip;
    /**
     * The starting value for a date editor; the class does not check whether it matches the
     * options.
     */
    private final Date date;
    private final DiagramElement[] selection;
    private final FieldViewOptions options;

    /**
     * Every value, arrays included, is stored as given, without checks or copies.
     */
    public ModelFieldView(String modelType, String propertyName, DataTableQuery[] entries, String text, String toolTip,
            Date date, DiagramElement[] selection, FieldViewOptions options)
    {
        this.modelType = modelType;
        this.propertyName = propertyName;
        this.entries = entries;
        this.text = text;
        this.toolTip = toolTip;
        this.date = date;
        this.selection = selection;
        this.options = options;
    }

    public String getModelType()
    {
        return this.modelType;
    }

    public String getPropertyName()
    {
        return this.propertyName;
    }

    /** The table entries whose elements the reference editor offers. */
    public DataTableQuery[] getEntries()
    {
        return this.entries;
    }

    @Override
    public String getText()
    {
        return this.text;
    }

    public String getToolTip()
    {
        return this.toolTip;
    }

    public Date getDate()
    {
        return this.date;
    }

    /** The referenced elements; null when none. */
    public DiagramElement[] getSelection()
    {
        return this.selection;
    }

    @Override
    public FieldViewOptions getOptions()
    {
        return this.options;
    }
}
