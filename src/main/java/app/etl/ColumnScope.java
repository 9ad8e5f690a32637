/*
 * Names the sources an ETL table can draw its rows from, one constant per kind of scope.
 */
package app.etl;

/**
 * Where an ETL table takes its elements from: the whole project, one model, all diagrams or
 * some, the labels, process steps or an artifact's scope, or the elements outside a model,
 * diagram or label.
 */
public enum ColumnScope {
    Project,
    Model,
    AllDiagrams,
    Diagram,
    AllLabels,
    Label,
    NoModel,
    NoDiagram,
    NoLabel,
    Step,
    ArtifactScope
}
