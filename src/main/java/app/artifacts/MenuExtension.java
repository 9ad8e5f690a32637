/*
 * Lets an editor add its own items to the menu while the creator builds it.
 */
package app.artifacts;

import javax.swing.JMenu;

/**
 * Adds an editor's own items to the "Add Artifact" menu that the artifact creator builds.
 */
public interface MenuExtension
{
    void extend(JMenu menu, ArtifactCreator creator);
}
