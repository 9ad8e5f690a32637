/*
 * The values ScopeResolver maps stored scope codes onto, with None as the fallback.
 */
package app.scope;

/**
 * Where the elements of a matrix are taken from.
 */
public enum Scope {
	None, Project, Diagrams, ModelPackages, EaProcessSteps
}
