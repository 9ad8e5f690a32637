/*
 * Reads an artifact definition's settings from its model properties: two flags, the column, and
 * links to a process step and a deliverable. The owner is simply the parent element. getTemplate
 * wraps this element in a new ArtifactTemplate on each call, so the template's getArtifact starts
 * one level up.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * The definition of an artifact of a work item's form ("EAWorkItem...ArtifactDefinition"): a data
 * table, diagram, file, folder, text... that each work item made from the form carries.
 */
public class ArtifactDefinition extends LockableElement implements StepLinkedElement, DeliverableLinkedElement {
    public ArtifactDefinition(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The element the definition belongs to: the form or work item definition it sits in. */
    public DiagramElement getDefinitionOwner() {
        return getParent();
    }

    /** Whether the artifact stands alone rather than taking its rows from a source definition. */
    public boolean isStandalone() {
        return getModelPropertyAsBoolean("standalone");
    }

    /** Whether a search for the artifact's rows is narrowed to the scope of its column's owner. */
    public boolean isScopedToOwner() {
        return getModelPropertyAsBoolean("scopedToOwner");
    }

    /** The column that the artifact's data table is edited through, or null. */
    public ColumnElement getColumn() {
        ModelProperty property = getModelPropertyByName("column");
        // The raw property value is checked with instanceof, so a missing property, a null value
        // or a value of another type all give null.
        Object value = property == null ? null : property.getValue();
        return value instanceof ColumnElement ? (ColumnElement) value : null;
    }

    /** The template the definition belongs to: its artifact and the work item definition above it. */
    public ArtifactTemplate getTemplate() {
        // Nothing is cached, so two calls give different but equivalent objects.
        return new ArtifactTemplate(this);
    }

    /** The process step the definition is linked to ("processStep"), or null. */
    public ProcessStep getProcessStep() {
        return (ProcessStep) getModelPropertyAsMetaModelElement("processStep");
    }

    /** The deliverable the definition is linked to ("deliverable"), or null. */
    public Deliverable getDeliverable() {
        return (Deliverable) getModelPropertyAsMetaModelElement("deliverable");
    }
}
