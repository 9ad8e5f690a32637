/*
 * Lists, in a scrolling dialog titled with the element's name, the elements held in its
 * analysisItemModels property.
 */
package app.analysis;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.datatable.DiagramElement;
import app.datatable.MetaElementCollection;
import app.i18n.Messages;
import app.project.ProjectContext;

/**
 * Shows the analysis items of an element ("analysisItemModels").
 */
public final class AnalysisItemDialog
{
    private AnalysisItemDialog()
    {
    }

    /**
     * Only reads the element, and returns when the dialog is closed.
     */
    public static void show(Component parent, DiagramElement element, ProjectContext project)
    {
        MetaElementCollection items = element.getModelPropertyAsMetaModelElementCollection("analysisItemModels", false);
        // When the property holds no collection, an empty list is shown rather than an error.
        Object[] entries = items == null ? new Object[0] : app.list.ListEntry.wrap(items.toMetaModelElementArray());
        JOptionPane.showMessageDialog(parent, new JScrollPane(new JList<Object>(entries)),
                Messages.format("Analysis Items of {0}", new String[]{element.getName()}), JOptionPane.PLAIN_MESSAGE);
    }
}
