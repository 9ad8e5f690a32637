/*
 * Enumerates the fields of a user story as FieldSpec constants, each backed by one FieldDefinition
 * that carries a name, an optional second string, a type, reference type filters and a read-only
 * flag. The accessor methods at the end only forward to the stored definition, so every property
 * of a field is fixed when its constant is built and cannot change later.
 */
package app.datatable;

import v.modelfilter.ModelFilter;
import app.welbevia.FieldDefinition;
import app.welbevia.FieldSpec;
import app.welbevia.FieldType;

public enum UserStoryField implements FieldSpec
{
    /**
     * Definitions built with three arguments pass a second string next to the name, such as
     * webmodelId with userStoryId; those built with two arguments pass none.
     */
    webmodelId(new FieldDefinition("webmodelId", "userStoryId", FieldType.Internal)),
    parent(new FieldDefinition("parent", "epic", FieldType.Parent)),
    modifiedAt(new FieldDefinition("modifiedAt", FieldType.Internal)),
    listIndex(new FieldDefinition("listIndex", "useCaseListIndex", FieldType.Internal)),

    name(new FieldDefinition("name", FieldType.Name)),
    description(new FieldDefinition("description", FieldType.Description)),

    userStoryId(new FieldDefinition("userStoryId", "userId", FieldType.String)),
    /**
     * Only risk, effort, storyPoint and completedAt are built with asReadOnly.
     */
    risk(new FieldDefinition("risk", FieldType.Integer).asReadOnly()),
    effort(new FieldDefinition("effort", FieldType.Integer).asReadOnly()),
    storyPoint(new FieldDefinition("storyPoint", FieldType.Integer).asReadOnly()),
    days(new FieldDefinition("days", FieldType.Float)),
    backlog(new FieldDefinition("backlog", FieldType.Boolean)),
    spike(new FieldDefinition("spike", FieldType.Boolean)),
    completedAt(new FieldDefinition("completedAt", FieldType.DateTime).asReadOnly()),

    /**
     * Single and multiple element references narrow their targets with built-in model filters;
     * uxReferences calls no withReferenceTypes.
     */
    status(new FieldDefinition("status", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("UserStoryStatus"))),
    release(new FieldDefinition("release", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("Release"))),
    team(new FieldDefinition("team", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("Team"))),
    sprint(new FieldDefinition("sprint", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("Sprint"))),
    assignee(new FieldDefinition("assignee", "assigneeUserInfoId", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("Member"))),
    splitFrom(new FieldDefinition("splitFrom", "splitFromUserStoryId", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("UserStory"))),
    tags(new FieldDefinition("tags", FieldType.ElementRefs)
            .withReferenceTypes(ModelFilter.ofBuiltIn("Tag"))),
    uxReferences(new FieldDefinition("uxReferences", "references", FieldType.ElementRefs)),
    task(new FieldDefinition("task", "taskId", FieldType.ElementRef)
            .withReferenceTypes(ModelFilter.ofBuiltIn("TmTask")));

    /**
     * Each constant owns exactly one definition and answers all five FieldSpec methods from it.
     */
    private final FieldDefinition definition;

    UserStoryField(FieldDefinition definition)
    {
        this.definition = definition;
    }

    @Override public String getName()        { return definition.name; }
    @Override public String getColumnName()  { return definition.columnName; }
    @Override public FieldType getType()     { return definition.type; }
    @Override public ModelFilter[] getReferenceTypes() { return definition.referenceTypes; }
    @Override public boolean isReadOnly()    { return definition.readOnly; }
}
