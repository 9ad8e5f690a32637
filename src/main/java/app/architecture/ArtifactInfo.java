/*
 * Immutable holder for the title shown on the dialogs of an opened artifact.
 */
package app.architecture;

/**
 * What is shown of a process artifact while it is opened: the title of its dialogs.
 */
public class ArtifactInfo
{
    public final String title;

    public ArtifactInfo(String title)
    {
        this.title = title;
    }
}
