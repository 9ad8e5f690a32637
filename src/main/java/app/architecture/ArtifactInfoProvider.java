package app.architecture;

/**
 * An artifact source that names the artifact it opens.
 */
public interface ArtifactInfoProvider extends ArtifactSource
{
    /** The artifact's title, or null for the default one. */
    ArtifactInfo getArtifactInfo();
}
