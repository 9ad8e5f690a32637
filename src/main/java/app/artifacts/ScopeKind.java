/*
 * Exactly one of three choices describes an artifact definition's scope.
 */
package app.artifacts;

/**
 * What an artifact definition's scope is: none, a set of model elements (a scope definition), or
 * the diagram associated with a scope diagram definition.
 */
public enum ScopeKind
{
    None, SetOfModelElements, AssociatedDiagram
}
