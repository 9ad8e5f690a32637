package app.architecture;

/**
 * Where a process artifact open comes from: the element or page that asked for it. What it can
 * answer is told by the interfaces it also implements (ArtifactInfoProvider, TemplateProvider,
 * ProcessCreationAware) or by being a PresetArtifactSource.
 */
public interface ArtifactSource
{
}
