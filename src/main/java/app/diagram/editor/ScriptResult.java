/*
 * Keeps a separate present flag so that a missing answer and a null answer can be told apart.
 * valueOr collapses both of these, and a null result, into the caller's fallback.
 */
package app.diagram.editor;

/**
 * The answer of a page script: empty when the page did not define the function asked, else the
 * value it returned (which may be null).
 *
 * @param <T> the type of the value
 */
public class ScriptResult<T> implements AsyncResult<T> {

    /**
     * False only from the no-argument constructor; the value constructor sets it even when the
     * value is null.
     */
    private final boolean present;
    private final T value;

    /**
     * An empty result: the page has no such function.
     */
    public ScriptResult() {
        this.present = false;
        this.value = null;
    }

    /**
     * A result holding the value the page answered.
     */
    public ScriptResult(T value) {
        this.present = true;
        this.value = value;
    }

    /**
     * Whether the page answered at all.
     */
    public boolean isPresent() {
        return this.present;
    }

    /**
     * The value of the result, or the fallback when the result is empty or holds null.
     */
    public static <T> T valueOr(ScriptResult<T> result, T fallback) {
        // Example: new ScriptResult<>(null) is present, but valueOr returns the fallback; new
        // ScriptResult<>(5) returns 5; a null result returns the fallback.
        return result != null && result.present && result.value != null ? result.value : fallback;
    }
}
