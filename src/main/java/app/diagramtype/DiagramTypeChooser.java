/*
 * Turns type names into DiagramTypeItem entries, each with a display name and a 16-pixel icon, and
 * optionally sorts them by label. It then shows them in a blocking JOptionPane selection dialog
 * and answers the item picked.
 */
package app.diagramtype;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.architecture.ArchitectureIcons;
import app.icons.IconProvider;
import app.model.ModelRepository;

/**
 * Lets the user pick one of the diagram types, shown by their names.
 */
public final class DiagramTypeChooser
{
    private DiagramTypeChooser()
    {
    }

    /** The type chosen, or null when cancelled; with sorted, the types are offered by name. */
    public static DiagramTypeItem choose(ModelRepository project, boolean sorted, String[] types, String title,
            Component parent)
    {
        java.util.List<DiagramTypeItem> items = new java.util.ArrayList<DiagramTypeItem>();
        for (String type : types) {
            items.add(new DiagramTypeItem(type, IconProvider.getInstance().getDisplayName(type),
                    ArchitectureIcons.diagramTypeIcon(type, 16)));
        }
        // With no types there is nothing to offer, so no dialog opens.
        if (items.isEmpty())
            return null;
        // Sorting uses the label's natural String order, which is case-sensitive: labels "b" and
        // "A" come out as "A", "b".
        if (sorted)
            items.sort(java.util.Comparator.comparing(DiagramTypeItem::toString));
        Object chosen = JOptionPane.showInputDialog(parent, title, title, JOptionPane.PLAIN_MESSAGE, null,
                items.toArray(), items.get(0));
        // Cancelling or closing answers null; otherwise the value is one of the items passed in,
        // so the cast holds.
        return (DiagramTypeItem) chosen;
    }
}
