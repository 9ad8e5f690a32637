package app.architecture;

/**
 * Callbacks for the begin and end of editing.
 */
public interface StateListener {

    void onBegin();

    /**
     * Counterpart of onBegin, called when the same editing ends.
     */
    void onEnd();

}
