package app.fieldview;

/**
 * What a grid cell shows for one field of one model: its text and how it is edited.
 */
public interface FieldView
{
    /** The text shown in the cell. */
    String getText();

    /** How the cell is edited. */
    FieldViewOptions getOptions();
}
