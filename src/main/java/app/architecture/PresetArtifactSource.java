/*
 * Stores a template and a varargs list of results. getResult scans that list in order and answers
 * the first instance of the asked type, so an earlier result wins over a later one of the same
 * type.
 */
package app.architecture;

/**
 * An artifact source whose template and results are set before the open: the open asks the user
 * nothing that they answer.
 */
public class PresetArtifactSource implements ArtifactSource
{
    private final ExportFileCreator processTemplate;
    private final Object[] results;

    public PresetArtifactSource(ExportFileCreator processTemplate, Object... results)
    {
        this.processTemplate = processTemplate;
        // When no results are given, varargs supplies an empty array, and getResult then answers
        // null for every type.
        this.results = results;
    }

    public ExportFileCreator getProcessTemplate()
    {
        return this.processTemplate;
    }

    /** The preset result of the type, or null. */
    public <T> T getResult(Class<T> type)
    {
        for (Object result : this.results) {
            if (type.isInstance(result))
                return type.cast(result);
        }
        return null;
    }
}
