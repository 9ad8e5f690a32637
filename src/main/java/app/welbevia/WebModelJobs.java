/*
 * Menu jobs for web models. Each job first checks through webModel that the selected tree element
 * is a WebModel, telling the user otherwise, then calls WebModelStore and reports the SyncResult
 * through tell. The dialog version of updateField picks an editable field and reads a text value,
 * prefilled by current and hinted by hint; the model version parses that text by field type. In
 * both the update and the delete, the store's card change comes first, and the model itself
 * changes only when the result has no error, inside an edit session that is begun and committed
 * around it.
 */
package app.welbevia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.edit.EditSession;
import app.model.ModelRepository;
import app.team.ModelFields;
import app.description.Descriptions;
import app.text.TextConverter;

/**
 * The web-model jobs of the application's menu, on the element selected in the model tree: save
 * it as its card, update one of its fields, delete its card; and the web-model options of the
 * project.
 */
public final class WebModelJobs
{
    private WebModelJobs()
    {
    }

    /** Saves the selected web model as its card and tells the result. */
    public static SyncResult saveWebModel(Component parent, DiagramElement selected)
    {
        // null means the user was already told to select a web model, so the job ends silently.
        WebModel model = webModel(parent, selected);
        if (model == null)
            return null;
        SyncResult result = WebModelStore.saveWebModel(model);
        // The result is shown to the user whether it failed or not.
        tell(parent, result, "The card of " + model.getNickname() + " is saved.");
        return result;
    }

    /**
     * Asks for a field of the selected web model and its new value, updates the card's field and,
     * once the card took it, the model's own.
     */
    public static SyncResult updateField(Component parent, DiagramElement selected)
    {
        WebModel model = webModel(parent, selected);
        if (model == null)
            return null;
        // Only the field types that the text prompt below can parse are offered; read-only fields
        // and all other types are left out.
        List<FieldSpec> fields = new ArrayList<FieldSpec>();
        for (FieldSpec field : model.getFields()) {
            switch (field.getType()) {
                case Name: case Description: case String: case Boolean: case Color: case Date: case DateTime:
                    if (!field.isReadOnly())
                        fields.add(field);
                    break;
                default:
                    break;
            }
        }
        // The choice dialog lists FieldSpec objects, with no preselection when none is editable;
        // cancel gives null and ends the job.
        FieldSpec field = (FieldSpec) JOptionPane.showInputDialog(parent, "Field:", "Update Field", JOptionPane.PLAIN_MESSAGE, null,
            fields.toArray(), fields.isEmpty() ? null : fields.get(0));
        if (field == null)
            return null;
        // Prefilled with the current value in the same text form the parser accepts, so pressing
        // OK without edits sends the value back unchanged.
        String value = JOptionPane.showInputDialog(parent, field.getName() + " (" + hint(field.getType()) + "):", current(model, field));
        if (value == null)
            return null;
        try {
            SyncResult result = updateField(model, field, value);
            tell(parent, result, field.getName() + " of " + model.getNickname() + " is updated.");
            return result;
        } catch (IllegalArgumentException e) {
            // Bad colour or date text arrives as IllegalArgumentException and is shown as an input
            // error, before any store call.
            JOptionPane.showMessageDialog(parent, e.getMessage(), "Update Field", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    /**
     * Updates the field of the model to the value given as text (a colour as #rrggbb, a date as
     * yyyy-MM-dd, a boolean as true or false) through the field updates of WebModelStore; the
     * model's own field changes only once the card took it.
     */
    public static SyncResult updateField(WebModel model, FieldSpec field, String value)
    {
        // Every case runs inside one edit session, and the commit in finally runs even when
        // parsing throws.
        EditSession session = model.getModelRepository().getEditSession();
        session.begin();
        try {
            SyncResult result;
            // Each case calls the store with the new value and, for typed fields, the model's
            // current one, and copies the value into the model only on success.
            switch (field.getType()) {
                case Name:
                    result = WebModelStore.updateName(model, value);
                    if (!result.hasError())
                        model.setNickname(value);
                    return result;
                case Description:
                    result = WebModelStore.updateDescription(model, value);
                    if (!result.hasError()) {
                        Descriptions.setDescription(model, value);
                        Descriptions.setConvertedDescription(model, TextConverter.convert(value));
                    }
                    return result;
                case String:
                    result = WebModelStore.updateStringField(model, field, value, ModelFields.getTextField(model, field), 0);
                    if (!result.hasError())
                        ModelFields.setTextField(model, field, value, 0);
                    return result;
                case Boolean: {
                    // Boolean.valueOf gives true only for "true" in any letter case; anything
                    // else, such as "yes", gives false, so this case never fails.
                    Boolean b = Boolean.valueOf(value.trim());
                    result = WebModelStore.updateBooleanField(model, field, b, ModelFields.getBooleanField(model, field));
                    if (!result.hasError())
                        ModelFields.setBooleanField(model, field, b);
                    return result;
                }
                case Color: {
                    // Blank text clears the colour. Color.decode also accepts forms such as
                    // 0xff0000, and throws NumberFormatException for text such as "red".
                    Color c = value.trim().isEmpty() ? null : Color.decode(value.trim());
                    result = WebModelStore.updateColorField(model, field, c, ModelFields.getColorField(model, field));
                    if (!result.hasError())
                        ModelFields.setColorField(model, field, c);
                    return result;
                }
                // Date and DateTime land here, as would any other type passed in directly; both
                // are parsed with the day-only pattern, so the time of day is always midnight.
                default: {
                    // Text that does not start with the yyyy-MM-dd pattern throws ParseException.
                    Date d = value.trim().isEmpty() ? null : new SimpleDateFormat("yyyy-MM-dd").parse(value.trim());
                    result = WebModelStore.updateDateField(model, field, d, ModelFields.getDateField(model, field));
                    if (!result.hasError())
                        ModelFields.setDateField(model, field, d);
                    return result;
                }
            }
        } catch (ParseException e) {
            // Rethrown as IllegalArgumentException so the dialog version shows it as an input
            // error.
            throw new IllegalArgumentException("Not a date (yyyy-MM-dd): " + value);
        } finally {
            session.commit();
        }
    }

    /** Deletes the card of the selected web model and then, once that succeeded, the model. */
    public static SyncResult deleteWebModel(Component parent, DiagramElement selected)
    {
        WebModel model = webModel(parent, selected);
        if (model == null)
            return null;
        // The card is deleted first; when the store reports an error, the model stays in the
        // project.
        SyncResult result = WebModelStore.deleteWebModels(model);
        if (!result.hasError()) {
            ModelRepository project = model.getModelRepository();
            // Removing the element is its own edit session, committed even if deleteElement
            // throws.
            project.getEditSession().begin();
            try {
                project.deleteElement(model);
            } finally {
                project.getEditSession().commit();
            }
        }
        tell(parent, result, "The card of " + model.getNickname() + " is deleted.");
        return result;
    }

    /** Shows the web-model options of the project. */
    public static void showOptions(Window parent, ModelRepository project)
    {
        OptionsDialog.show(parent, project);
    }

    private static WebModel webModel(Component parent, DiagramElement selected)
    {
        // Any other element, including null, gets the hint dialog and a null result.
        if (selected instanceof WebModel)
            return (WebModel) selected;
        JOptionPane.showMessageDialog(parent, "Select a web model (user activity, epic, user story, task, milestone, task stage...) in the model tree.",
            WebModel.syncLabel, JOptionPane.INFORMATION_MESSAGE);
        return null;
    }

    /**
     * Names the text form that updateField accepts for each type, shown in the value prompt.
     */
    private static String hint(FieldType type)
    {
        switch (type) {
            case Boolean: return "true or false";
            case Color: return "#rrggbb";
            case Date: case DateTime: return "yyyy-MM-dd";
            default: return "text";
        }
    }

    /**
     * Renders the current value the way updateField parses it back; Description and String both
     * read the text field.
     */
    private static String current(WebModel model, FieldSpec field)
    {
        switch (field.getType()) {
            case Name: return model.getNickname();
            case Boolean: return String.valueOf(ModelFields.getBooleanField(model, field));
            case Color: {
                Color c = ModelFields.getColorField(model, field);
                // Masking with 0xFFFFFF drops the alpha byte and %06x pads with zeros, so pure
                // blue renders as #0000ff.
                return c == null ? "" : String.format("#%06x", c.getRGB() & 0xFFFFFF);
            }
            case Date: case DateTime: {
                Date d = ModelFields.getDateField(model, field);
                return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(d);
            }
            default: return ModelFields.getTextField(model, field);
        }
    }

    /** Tells the user the result: the message when saved, the failure otherwise. */
    static void tell(Component parent, SyncResult result, String done)
    {
        // A failure shows the result's details as an error; a success shows the given done
        // message.
        if (result.hasError())
            JOptionPane.showMessageDialog(parent, result.getDetails(), WebModel.syncLabel, JOptionPane.ERROR_MESSAGE);
        else
            JOptionPane.showMessageDialog(parent, done, WebModel.syncLabel, JOptionPane.INFORMATION_MESSAGE);
    }
}
