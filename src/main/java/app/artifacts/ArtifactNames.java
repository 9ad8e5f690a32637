/*
 * Gives an artifact the label used for it in menus. An object that is not a DiagramElement shows
 * through String.valueOf, so null shows as "null". A DiagramElement falls back to its model type.
 */
package app.artifacts;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * The names artifacts are shown by in menus.
 */
public final class ArtifactNames
{
    private ArtifactNames()
    {
    }

    /** The artifact's name, or its model type while it has none. */
    public static String displayName(MetaModelElement artifact)
    {
        if (!(artifact instanceof DiagramElement))
            return String.valueOf(artifact);
        DiagramElement e = (DiagramElement) artifact;
        String name = e.getName();
        // A null name and an empty name both fall back. For example, an unnamed element of type
        // "Class" shows as "Class".
        return name == null || name.isEmpty() ? e.getModelType() : name;
    }
}
