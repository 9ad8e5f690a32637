/*
 * Describes the ArchiMateResource model class to the element-definition machinery: the constructor
 * hands fixed settings to ElementDefinition, sets the display name, then registers seven
 * properties.
 */
package app.alvotor;

import app.model.ArchiMateResource;

public class ResourceDefinition extends ElementDefinition {
    public ResourceDefinition() {
        super(ArchiMateResource.class, "ArchiMateResource", true, 2, new String[] { "ArchiMateResource" }, 0, false, new String[0], new String[0], false, true, true, false);
        setDisplayName("Resource");
        // Reference properties passing null give no type-name list, while taggedValues and
        // analysisItemModels name the types they accept.
        addProperty(new ReferenceProperty("stereotypes", 8, "Stereotypes", null));
        addProperty(new ReferenceProperty("taggedValues", 10, "Tagged Values", new String[] { "TaggedValueContainer" }));
        addProperty(new ReferenceProperty("syncMappingModels", 6, "Sync Mapping Models", null));
        addProperty(new ReferenceProperty("analysisItemModels", 6, "Analysis Item Models", new String[] { "EAProcessStep", "EADetailStep" }));
        // Plain properties take only a name, a numeric code and a label.
        addProperty(new PropertyDefinition("analysisItemDiagramIds", 22, "Analysis Item Diagram Ids"));
        addProperty(new PropertyDefinition("qualityScore", 5, "Quality Score"));
        addProperty(new PropertyDefinition("qualityReason", 14, "Quality Reason"));
    }
}
