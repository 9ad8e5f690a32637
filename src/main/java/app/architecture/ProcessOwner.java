/*
 * An enum with no fields, so its two constants compare by identity and can be switched on
 * directly.
 */
package app.architecture;

/**
 * Whose process a process definition is: this project's own (Self) or a referenced project's.
 */
public enum ProcessOwner
{
    Self, Referenced
}
