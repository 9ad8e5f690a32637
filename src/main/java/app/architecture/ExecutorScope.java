/*
 * Mutable option; preferNewPane defaults to false, which means the active pane.
 */
package app.architecture;

/**
 * Where a process run is shown: in a new pane, or in the active one.
 */
public class ExecutorScope {
    public boolean preferNewPane;
}
