/*
 * Immutable trio of editor type, fixed choice list and choice source. Nothing here checks which of
 * the two choice fields is set for a given editor type.
 */
package app.row;

import app.datatable.ChoiceList;
import app.datatable.ChoiceSource;

/**
 * The editor of a custom property and, for a choice, the values offered: a fixed list, or a
 * source that lists them for the project.
 */
public class EditorSpec
{
    public final EditorType editorType;
    public final ChoiceList choiceList;
    public final ChoiceSource choiceSource;

    public EditorSpec(EditorType editorType, ChoiceList choiceList, ChoiceSource choiceSource)
    {
        this.editorType = editorType;
        this.choiceList = choiceList;
        this.choiceSource = choiceSource;
    }
}
