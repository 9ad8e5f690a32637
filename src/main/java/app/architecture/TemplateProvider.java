/*
 * An ArtifactSource that also supplies the export file creator used as the process template.
 */
package app.architecture;

/**
 * An artifact source that tells the process template to create the process from.
 */
public interface TemplateProvider extends ArtifactSource
{
    ExportFileCreator getProcessTemplate();
}
