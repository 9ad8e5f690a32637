/*
 * An abstract base that fixes only the task's name at construction. Subclasses supply both steps:
 * resolving the open data, typed by the class token the caller passes, and building the Runnable
 * to run on the opened diagram.
 */
package app.architecture;

import app.datatable.Diagram;

/**
 * The work of opening the model behind a process element: it resolves what the open needs on the
 * server, then supplies the task that writes the result back into the opened diagram.
 */
public abstract class ModelOpenTask
{
    /**
     * Final and set once in the constructor, so the shown name stays the same for the whole life
     * of the task.
     */
    private final String name;

    protected ModelOpenTask(String name)
    {
        this.name = name;
    }

    /** The task's name, shown while it runs. */
    public String getName()
    {
        return this.name;
    }

    /** Resolves the data of the open, as an instance of the result type. */
    public abstract <Result> Result resolveOpenData(Class<Result> resultType);

    /** The task to run once the diagram of the model is there. */
    public abstract Runnable createRefreshTask(Diagram document);
}
