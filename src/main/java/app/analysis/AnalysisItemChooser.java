/*
 * Shows a choice dialog listing the project's AnalysisItem elements that are not in the existing
 * list, with a create entry at the end. Choosing that entry asks for a name and creates a new
 * AnalysisItem in the repository.
 */
package app.analysis;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.project.ProjectContext;

/**
 * Lets the user pick an analysis item ("AnalysisItem") of the project that the context does not
 * hold yet, or name a new one.
 */
public final class AnalysisItemChooser
{
    private AnalysisItemChooser()
    {
    }

    /**
     * The item chosen, or null when cancelled. Items already held (existing) are not offered; the
     * title, when given, heads the dialog.
     */
    public static DiagramElement choose(Component parent, String title, List<?> existing, ProjectContext project)
    {
        List<Object> options = new ArrayList<Object>();
        for (DiagramElement item : project.getRepository().findElements("AnalysisItem")) {
            // Uses the list's contains, so whether an item is left out depends on how the elements
            // compare for equality.
            if (!existing.contains(item))
                options.add(new app.list.ListEntry<DiagramElement>(item));
        }
        String create = Messages.get("New Analysis Item...");
        options.add(create);
        // The first option is preselected; when no items are left, that option is the create
        // entry.
        Object answer = JOptionPane.showInputDialog(parent, Messages.get("Analysis item"),
                title == null ? Messages.get("Add Analysis Item") : title, JOptionPane.PLAIN_MESSAGE, null,
                options.toArray(), options.get(0));
        if (answer == null)
            return null;
        // Compares by reference with the string added above; every other option is a ListEntry.
        if (answer == create) {
            String name = JOptionPane.showInputDialog(parent, Messages.get("Name of the new analysis item"));
            // A blank name also cancels the creation.
            if (name == null || name.trim().isEmpty())
                return null;
            return project.getRepository().createNamedElement("AnalysisItem", name.trim());
        }
        return ((app.list.ListEntry<?>) answer).element;
    }
}
