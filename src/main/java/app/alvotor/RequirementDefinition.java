package app.alvotor;

import app.model.ArchiMateRequirement;

public class RequirementDefinition extends ElementDefinition {
    public RequirementDefinition() {
        // The type-name list here holds AlvoTorConstraint as well as ArchiMateRequirement,
        // whereas ResourceDefinition holds only its own type name; every other constructor
        // argument is the same in both.
        super(ArchiMateRequirement.class, "ArchiMateRequirement", true, 2, new String[] { "AlvoTorConstraint", "ArchiMateRequirement" }, 0, false, new String[0], new String[0], false, true, true, false);
        setDisplayName("Requirement");
        addProperty(new ReferenceProperty("stereotypes", 8, "Stereotypes", null));
        addProperty(new ReferenceProperty("taggedValues", 10, "Tagged Values", new String[] { "TaggedValueContainer" }));
        addProperty(new ReferenceProperty("syncMappingModels", 6, "Sync Mapping Models", null));
        addProperty(new ReferenceProperty("analysisItemModels", 6, "Analysis Item Models", new String[] { "EAProcessStep", "EADetailStep" }));
        addProperty(new PropertyDefinition("analysisItemDiagramIds", 22, "Analysis Item Diagram Ids"));
        addProperty(new PropertyDefinition("qualityScore", 5, "Quality Score"));
        addProperty(new PropertyDefinition("qualityReason", 14, "Quality Reason"));
    }
}
