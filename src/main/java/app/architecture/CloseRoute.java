/*
 * Single-constant enum that names the one close route the bridge supports.
 */
package app.architecture;

/**
 * How a diagram is closed through the extension bridge; closing for a new revision also ends the
 * revision that the matching open route started.
 */
public enum CloseRoute {
    CloseForNewRevision
}
