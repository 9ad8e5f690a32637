/*
 * Wraps ModelRepository.fireChanged so that web-model code can have every view of the project
 * redraw after its elements changed outside those views.
 */
package app.welbevia;

import app.model.ModelRepository;

/**
 * Brings the views of a project's web models up to date after its elements changed behind them.
 */
public final class WelbeViaRefresher
{
    private WelbeViaRefresher()
    {
    }

    /** Tells the project's views that its model changed. */
    public static void refresh(ModelRepository project)
    {
        project.fireChanged();
    }
}
