/*
 * A single-constant enum that callers pass to openEditor and openTransformed on the bridge.
 */
package app.architecture;

/**
 * How a diagram is opened through the extension bridge; opening for a new revision starts a
 * revision in a revision editor.
 */
public enum OpenRoute {
    OpenForNewRevision
}
