/*
 * Receives the boolean state passed on by ProjectActionBase.fireStateChanged.
 */
package app.bridge;

public interface ProjectActionListener {


    void onStateChanged(boolean state);
}
