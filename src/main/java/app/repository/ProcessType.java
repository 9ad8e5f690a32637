/*
 * Enumeration of licensable process frameworks, with the single constant Scrum.
 */
package app.repository;

/**
 * The process frameworks a licence may cover.
 */
public enum ProcessType {
    Scrum
}
