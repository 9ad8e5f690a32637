/*
 * A ModelLoadException that carries only a message, for unreadable saved properties.
 */
package app.errors;

import app.loading.ModelLoadException;

/**
 * Saved properties that cannot be read back.
 */
public class LoadException extends ModelLoadException {
    public LoadException(String message) {
        super(message);
    }
}
