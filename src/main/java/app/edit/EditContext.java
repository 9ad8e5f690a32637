/*
 * Holds the element being edited, its record form for the field rules, and a begin/end bracket
 * around the current EditSession's transaction. A custom property value is stored as an element
 * property together with two companion properties, the type name and the choices joined by line
 * breaks. getPropertyConfig reads these back to pick the editor. begin and end each look up the
 * current session, so both must run while the same session is current, and end can fire a change
 * on the session's repository after committing.
 */
package app.edit;

import app.datatable.ChoiceList;
import app.datatable.ChoiceSource;
import app.datatable.DiagramElement;
import app.datatable.IssueCreateRecord;
import app.datatable.StoryRecord;
import app.datatable.UserStoryRecord;
import app.model.ModelRepository;
import app.properties.PropertyAccess;
import app.row.CustomPropertyConfig;
import app.row.EditorSpec;
import app.row.EditorType;
import app.values.ValueType;
import v.modelfilter.ModelFilter;

/**
 * The context of one edit: the element being edited (the row of a grid) and its type, and the
 * bracket of the edit, begin to end, that runs as one transaction of the current edit session.
 */
public class EditContext
{
    /** The property shown as the content of a backlog row: its tags, drawn in their colours. */
    public static final String CONTENT_PROPERTY = "tags";

    /**
     * A companion key is the property key plus a suffix: "priority" stores its type under
     * "priority#type" and its choices under "priority#choices".
     */
    private static final String TYPE_SUFFIX = "#type";
    private static final String CHOICES_SUFFIX = "#choices";

    /** The type of the element edited, which picks the handler of its edits. */
    public ModelFilter modelFilter;

    private final DiagramElement element;
    private final Object target;
    private boolean reloadOnChange;
    /**
     * Keeps begin from opening a second transaction and end from committing one that was never
     * opened.
     */
    private boolean begun;

    public EditContext()
    {
        // There is no element, so getTarget answers null.
        this.element = null;
        this.target = null;
    }

    public EditContext(ModelFilter modelFilter, DiagramElement target)
    {
        this.modelFilter = modelFilter;
        this.element = target;
        this.target = recordOf(target);
    }

    /**
     * The form in which the field rules edit the element: a record whose setters check each
     * value, for the story-map cards, user stories and tasks; else the element itself.
     */
    private static Object recordOf(DiagramElement element)
    {
        // A null element has no type and falls through to answer null. Example: an element of type
        // "UserTask" is wrapped in a StoryRecord, while an element of any unlisted type is
        // answered as it is.
        String type = element == null ? null : element.getModelType();
        if ("UserStory".equals(type)) {
            return new UserStoryRecord(element);
        } else if ("UserActivity".equals(type) || "UserTask".equals(type)) {
            return new StoryRecord(element);
        } else if ("TmTask".equals(type)) {
            return new IssueCreateRecord(element);
        }
        return element;
    }

    /** The element being edited, in the form the field rules edit it. */
    public Object getTarget()
    {
        return this.target;
    }

    /** The project of the element being edited. */
    public ModelRepository getOwner()
    {
        return this.element.getModelRepository();
    }

    /** Sets the text of the element's property. */
    public void setValue(String key, String value)
    {
        PropertyAccess.setValue(this.element, key, value);
    }

    /**
     * Sets a custom property's text with its type, and for a choice its values, so that the
     * next edit gets the same editor.
     *
     * @param choiceSource the source of the choices when they are listed for the project; not
     *        stored, since it lists them again on each edit
     */
    public void setTypedValue(String key, String value, ValueType type, ChoiceList choices, ChoiceSource choiceSource)
    {
        PropertyAccess.setValue(this.element, key, value);
        // type must not be null, since its name is stored.
        PropertyAccess.setValue(this.element, key + TYPE_SUFFIX, type.name());
        // Without choices, the old choices companion is removed, so getPropertyConfig stops
        // offering a list. Choices are joined on line breaks, so a choice that holds a line break
        // comes back split in two.
        if (choices != null) {
            PropertyAccess.setValue(this.element, key + CHOICES_SUFFIX, String.join("\n", choices.getChoices()));
        } else {
            PropertyAccess.removeValue(this.element, key + CHOICES_SUFFIX);
        }
    }

    /**
     * The editor of the element's custom property, from the type stored with its value; unknown
     * while no value was set.
     *
     * @param label the property's label, for a message about it
     */
    public CustomPropertyConfig getPropertyConfig(String key, String label)
    {
        String type = PropertyAccess.getValue(this.element, key + TYPE_SUFFIX);
        String choices = PropertyAccess.getValue(this.element, key + CHOICES_SUFFIX);
        // A missing or empty companion gives no list; for example, "Low\nHigh" splits into Low and
        // High.
        ChoiceList list = (choices == null || choices.length() == 0) ? null : new ChoiceList(choices.split("\n"));
        // This stays the editor only when no type was stored; any stored type that is not matched
        // below gets a single-line editor.
        EditorType editor = EditorType.unknownAllowEditing;
        if (ValueType.BOOLEAN.name().equals(type)) {
            editor = EditorType.$boolean;
        } else if (ValueType.TEXT.name().equals(type)) {
            // TEXT with stored choices gets a choice editor, and TEXT without choices gets a
            // single-line one.
            editor = list == null ? EditorType.singleline : EditorType.$enum;
        } else if (ValueType.DATE.name().equals(type)) {
            editor = EditorType.$date;
        } else if (ValueType.TIME.name().equals(type)) {
            editor = EditorType.$time;
        } else if (type != null) {
            editor = EditorType.singleline;
        }
        return new CustomPropertyConfig(new EditorSpec(editor, list, null));
    }

    /** Whether the views reload from the model when the edit ends. */
    public void setReloadOnChange(boolean reloadOnChange)
    {
        this.reloadOnChange = reloadOnChange;
    }

    /** Opens the transaction of the current edit session, when a project is open. */
    public void begin()
    {
        EditSession session = EditSession.getCurrent();
        // Without a session nothing opens and begun stays false, so the matching end does nothing.
        if (session != null && !this.begun) {
            session.begin();
            this.begun = true;
        }
    }

    /** Closes the transaction that begin opened and, when asked, has the views reload. */
    public void end()
    {
        EditSession session = EditSession.getCurrent();
        if (session == null || !this.begun) {
            return;
        }
        // Cleared before committing, so if commit throws, a later end does not commit again.
        this.begun = false;
        session.commit();
        ModelRepository repository = session.getModelRepository();
        // The reload runs only after the commit, and only when it was asked for and the session
        // has a repository.
        if (this.reloadOnChange && repository != null) {
            repository.fireChanged();
        }
    }
}
