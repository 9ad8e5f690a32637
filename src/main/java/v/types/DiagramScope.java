/*
 * The two filters TypeFinder applies to the offered model types.
 */
package v.types;

/**
 * Which diagram types a chooser offers: all of them, or those the project has diagrams of.
 */
public enum DiagramScope {
    Any,
    InProject
}
