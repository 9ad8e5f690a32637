/*
 * Wraps a button whose click shows the filter's model types as a multi-select list in an OK/Cancel
 * dialog, with the types already skipped preselected. OK replaces the skipped types with the
 * selection; Cancel or closing keeps them. Arrays are copied on the way in and out, so callers
 * never share the stored arrays.
 */
package app.scope;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * The "Skip in Relationship" choice of a relationship scope: a button that lets the user pick the
 * model types, among those of the scope, that a relationship may pass through without showing.
 */
public class SkipInRelationshipPanel
{
    private final JButton button;
    private final TypeFilter typeFilter = new TypeFilter();
    /**
     * Starts empty, so nothing is skipped until the user confirms a choice.
     */
    private String[] skippedTypes = new String[0];

    /**
     * @param label the text of the button
     */
    public SkipInRelationshipPanel(String label)
    {
        this.button = new JButton(label);
        this.button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                chooseTypes();
            }
        });
    }

    /** The component to place in a panel. */
    public Component getComponent()
    {
        return this.button;
    }

    /** Shows or hides the component. */
    public void setComponentVisible(boolean visible)
    {
        this.button.setVisible(visible);
    }

    /** The filter of the model types offered. */
    public TypeFilter getTypeFilter()
    {
        return this.typeFilter;
    }

    /** The model types chosen to skip. */
    public String[] getSkippedTypes()
    {
        return this.skippedTypes.clone();
    }

    private void chooseTypes()
    {
        String[] types = this.typeFilter.getModelTypes();
        JList list = new JList(types);
        // Preselects the types already skipped. Skipped types missing from the filter cannot be
        // shown, so OK drops them: with skipped {A, X} and types {A, B}, confirming A leaves {A}.
        for (int i = 0; i < types.length; i++)
        {
            if (Arrays.asList(this.skippedTypes).contains(types[i]))
            {
                list.addSelectionInterval(i, i);
            }
        }
        // Only OK replaces the choice; Cancel and closing the dialog keep the previous skipped
        // types.
        if (JOptionPane.showConfirmDialog(this.button, new JScrollPane(list), this.button.getText(),
            JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            // The selection is copied into a String array in list order.
            this.skippedTypes = (String[])list.getSelectedValuesList().toArray(new String[0]);
        }
    }

    /**
     * The model types that may be skipped.
     */
    public static class TypeFilter
    {
        private String[] modelTypes = new String[0];

        /** Replaces the model types. */
        public void setModelTypes(String[] modelTypes)
        {
            // Copied so later changes to the caller's array do not alter the offered types; a null
            // array throws NullPointerException.
            this.modelTypes = modelTypes.clone();
        }

        /** The model types. */
        public String[] getModelTypes()
        {
            return this.modelTypes.clone();
        }
    }
}
