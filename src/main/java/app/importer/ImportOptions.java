/*
 * Holds a single constant, so ProcessCanvas is the only choice.
 */
package app.importer;

/**
 * The kind of editor a process archive is imported into.
 */
public enum ImportOptions {
    ProcessCanvas
}
