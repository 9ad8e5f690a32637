/*
 * Declares the id of a window that shows diagrams and the call that closes it.
 */
package app.etl;

/**
 * A window of its own that a diagram is shown in.
 */
public interface DiagramWindow {

    /** The window's id; the main window's is "MAIN". */
    String getWindowId();

    void closeWindow();
}
