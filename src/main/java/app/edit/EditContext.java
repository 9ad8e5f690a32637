package app.edit;

import app.datatable.DiagramElement;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * The context of one edit: the element being edited (the row of a grid) and its type, and the
 * bracket of the edit, begin to end, that runs as one transaction of the current edit session.
 */
public class EditContext
{
    /** The property shown as the content of a backlog row: its tags, drawn in their colours. */
    public static final String CONTENT_PROPERTY = "tags";

    /** The type of the element edited, which picks the handler of its edits. */
    public ModelFilter modelFilter;

    private DiagramElement target;
    private boolean reloadOnChange;
    private boolean begun;

    public EditContext()
    {
    }

    public EditContext(ModelFilter modelFilter, DiagramElement target)
    {
        this.modelFilter = modelFilter;
        this.target = target;
    }

    /** The element being edited. */
    public DiagramElement getTarget()
    {
        return this.target;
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
        this.begun = false;
        session.commit();
        ModelRepository repository = session.getModelRepository();
        if (this.reloadOnChange && repository != null) {
            repository.fireChanged();
        }
    }
}
