/*
 * A frame for tabbed dialogs. During construction the parameter array goes through init to
 * initialize, and buildTabs and createButtonPanel run once, at the first show, inside
 * createContentPanel. OK and Cancel set results 0 and 1 before closing.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A modal dialog made from parameters, whose content is a tab area over a row of extra buttons,
 * above OK and Cancel. initialize takes the parameters before anything is built; OK applies the
 * selection and closes, Cancel closes and leaves everything as it was.
 */
public abstract class ModalDialogBase extends app.dialog.ModalDialogBase
{
    /** OK and Cancel. */
    public static final int DEFAULT_BUTTONS = DEFAULT_OPTIONS;

    protected ModalDialogBase(String title, String description, int buttons, Object[] params)
    {
        super(title, description, buttons, params);
    }

    @Override
    protected final void init(Object[] args)
    {
        // Final, so subclasses take parameters only through initialize.
        initialize(args);
    }

    /** Takes the parameters the dialog was made from. */
    protected void initialize(Object[] params)
    {
    }

    /** The tab area. */
    protected abstract Component buildTabs();

    /** The row of extra buttons under the tabs; null for none. */
    protected Component createButtonPanel()
    {
        return null;
    }

    @Override
    public Component createContentPanel()
    {
        JPanel content = new JPanel(new BorderLayout());
        // buildTabs must answer a component; it is called once, when the dialog is first shown.
        content.add(buildTabs(), BorderLayout.CENTER);
        Component buttons = createButtonPanel();
        if (buttons != null) {
            content.add(buttons, BorderLayout.SOUTH);
        }
        return content;
    }

    /** Shows the state again and applies the selection. */
    protected void refresh()
    {
        refreshState();
    }

    /** Shows the state again. */
    protected void refreshState()
    {
    }

    /** Hands the selection made in the dialog on. */
    protected void applySelection()
    {
    }

    /** Enables the buttons that apply to the state. */
    protected void updateButtonStates()
    {
    }

    @Override
    protected void onOk()
    {
        // The selection is handed on before closing; the window's close box skips this step and
        // leaves the result at -1 unless cancelDialog sets one.
        applySelection();
        setResult(0);
        closeDialog();
    }

    @Override
    protected void onCancel()
    {
        setResult(1);
        closeDialog();
    }
}
