/*
 * Exposes its phases as a public array field, with no copying or checks.
 */
package app.methodology;

/**
 * A method of a process description: its phases.
 */
public class Method {
    public Phase[] phases;
}
