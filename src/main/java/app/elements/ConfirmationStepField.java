/*
 * A FieldSpec per column of a table, each constant delegating every getter to the FieldDefinition
 * it was built with. Only the property name, column name and FieldType are given; reference types
 * and the read-only flag come from that constructor unchanged.
 */
package app.elements;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

/**
 * Fields of a confirmation step (table UxConfirmationStep): id, step, expected result and place in the confirmation.
 */
public enum ConfirmationStepField implements FieldSpec
{
    webmodelId(new FieldDefinition("webmodelId", "Id", FieldType.Internal)),
    step(new FieldDefinition("step", "Step", FieldType.String)),
    expectedResult(new FieldDefinition("expectedResult", "ExpectedResult", FieldType.String)),
    /**
     * The position is stored under ConfirmationListIndex, not under the property name listIndex,
     * so the two names must be kept apart when mapping.
     */
    listIndex(new FieldDefinition("listIndex", "ConfirmationListIndex", FieldType.Integer));

    private final FieldDefinition definition;

    ConfirmationStepField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
