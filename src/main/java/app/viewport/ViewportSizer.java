/*
 * Turns a project's server project id into an int. A null project, a missing id, or any text that
 * does not parse gives -1.
 */
package app.viewport;

import app.model.ModelRepository;

/**
 * Works out the number that a page addresses a project's server project by.
 */
public final class ViewportSizer {

    private ViewportSizer() {
    }

    /**
     * The project's server project id as a number; -1 when the project has none or it is not a
     * number (a temporary id).
     */
    public static int calculate(ModelRepository project) {
        String id = project != null ? project.getServerProjectId() : null;
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "42a" or a value
            // beyond int range gives -1.
            return id != null ? Integer.parseInt(id.trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
