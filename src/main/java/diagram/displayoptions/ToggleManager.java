/*
 * Lets the owner of a pending toggle refuse it when the delay is over.
 */
package diagram.displayoptions;

/**
 * Decides whether a pending toggle still applies when its delay is over.
 */
interface ToggleManager {
    boolean accepts(ToggleTarget target);
}
