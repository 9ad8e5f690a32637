package app.architecture;

import app.datatable.Diagram;

/**
 * An artifact source that has already chosen the process (its result, such as the
 * ProcessTemplateSelection) and wants to know the process created for it.
 */
public interface ProcessCreationAware extends ArtifactSource
{
    /** Its result of the type, or null. */
    <T> T getResult(Class<T> type);

    /** Told the process created; answers what is to run after the open, or null. */
    Runnable onProcessCreated(Diagram process);
}
