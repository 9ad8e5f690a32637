/*
 * Picks an icon for an element ref from the artifacts that its steps' work items carry, falling
 * back to the default icon.
 */
package app.graphics;

import javax.swing.Icon;

import app.architecture.ArchitectureIcons;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.MetaModelElement;
import app.datatable.Step;
import app.datatable.WorkItem;
import app.icons.IconFactory;

/**
 * Icons of elements that carry no picture of their own.
 */
public final class IconSource
{
    private IconSource()
    {
    }

    /**
     * The icon of the element ref at the size: the icon of the first artifact of its step's work
     * item, or the default icon when it has none.
     */
    public static Icon defaultIcon(int size, ElementRef ref)
    {
        // Scans the children in order; the first Step whose work item has at least one artifact
        // decides the icon, and later children are not looked at.
        for (DiagramElement child : ref.toChildrenArray()) {
            WorkItem workItem = child instanceof Step ? ((Step) child).getWorkItem() : null;
            // Children that are not steps, and steps with no work item or no artifacts, are
            // skipped.
            if (workItem != null && workItem.getArtifacts(false) != null) {
                MetaModelElement[] artifacts = workItem.getArtifacts(false).toMetaModelElementArray();
                // An empty artifact list also moves on to the next child.
                if (artifacts.length > 0)
                    return ArchitectureIcons.artifactIcon(artifacts[0], size);
            }
        }
        // Reached when no child gave an artifact, including a ref with no children.
        return IconFactory.defaultIcon(size);
    }
}
