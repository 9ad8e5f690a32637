package app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The built-in types of the meta-model: the model element, relationship and diagram types that
 * the application names. A type that is not among them is a generic model's name.
 */
public final class ModelManager {

    /** The class of a built-in type in the meta-model. */
    public enum SchemaClass {
        MODEL, RELATIONSHIP, DIAGRAM
    }

    private static final String[] MODEL_TYPES = {
            "Actor", "AlvoTorGrouping", "AlvoTorWorkPackage", "AnalysisModelNode", "AnalysisViewNode",
            "AssociationEnd", "Attribute", "BPCallActivity", "BPCallChoreographyActivity",
            "BPChoreographySubProcess", "BPChoreographyTask", "BPDataInput", "BPDataObject", "BPDataOutput",
            "BPDataStore", "BPEndEvent", "BPGateway", "BPGroup", "BPIntermediateEvent", "BPLane", "BPPool",
            "BPProcess", "BPStartEvent", "BPSubProcess", "BPTask", "BPTextAnnotation", "BSElement",
            "BaggageProperty", "BusinessRule", "CallConversation", "ConnectorEnd",
            "ConversationCommunication", "DBColumn", "DBColumnDomain", "DBIndex", "DBIndexDomain",
            "DBSequence", "DBTable", "DBTableDomain", "DBTrigger", "DBTriggerContainer", "DBView",
            "DMConclusionValue", "DMConditionCell", "DMSubConditionCell", "DataTable", "DataTableCol",
            "DataTableProperty", "DataTableQuery", "DocumentationCabinetDrawer", "EACommunication",
            "EADeliverable", "EADeliverableSection", "EADetailStep", "EAFileLink", "EALane", "EALink", "EAPhase",
            "EAProcess", "EAProcessStep", "EAScopeDefinition",
            "EAScopeDiagramDefinition", "EAScopeHtmlTextDefinition", "EAStakeholder", "EAWorkItem",
            "EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition",
            "EAWorkItemFileArtifactDefinition", "EAWorkItemFormArtifactDefinition", "EAWorkItemFormPart",
            "EAWorkItemTextArtifactDefinition", "EAWorkItemRevision", "EAWorkProject",
            "ETLTableDiagramColumn", "EnterpriseArchitecture", "Epic", "GenericModel", "Glossary", "GridDiagramColumn",
            "InstanceSpecification", "InteractionLifeLineLinkEnd", "Member", "MessageEnd", "Model", "OCUnit",
            "Operation", "Port", "Procedure", "ProcedureContainer", "ProcedureParameter", "ProcedureResultSet", "Reference", "Release", "Requirement",
            "SortColumnInfo", "Sprint", "SprintTeam", "SprintTeamMember", "Stereotype", "SubConversation",
            "SysMLFlowPort", "Tag", "TaggedValue", "TaggedValueDefinition", "Team", "TeamMember", "TmTask",
            "TmTaskPool", "TmTaskStage", "UIButton", "UICheckBox", "UIComboBox", "UIFrame", "UILabel",
            "UIList", "UIMenubar", "UIPanel", "UIPasswordField", "UIProgressBar", "UIRadioButton",
            "UIScrollBar", "UISeparator", "UISlider", "UISpinner", "UITabbedHeader", "UITable", "UITextArea",
            "UITextField", "UIToggleButton", "UITree", "UIWebButtonInput", "UIWebCheckBoxInput",
            "UIWebComboBox", "UIWebFileInput", "UIWebLabel", "UIWebList", "UIWebPanel", "UIWebPasswordInput",
            "UIWebRadioInput", "UIWebResetInput", "UIWebSubmitInput", "UIWebTextArea", "UIWebTextInput",
            "UseCase", "UserActivity", "UserStory", "UserStoryConfirmation", "UserStoryConfirmationStep",
            "UserStoryConversation", "UserStoryStatus", "UserTask", "UxReference", "WFScenario",
            "WorkItemOutput",
            // the types with an element class of their own in ModelRepository
            "ArchiMateRequirement", "ArchiMateResource", "BaggageElementSchema", "BusinessLogic", "Condition",
            "BusinessModel", "Decision", "DecisionNode", "DecisionRule", "EAProcessStep", "ElementSpec", "ModelClass", "ProcessElement", "ScCard", "SprintTeamList",
            "TaggedValueContainer", "TempModel", "TmMilestone", "TransformSetting", "UserStoryPanel",
            "UxUserStoryStatus",
            // the shape types of the presentation options (diagram.displayoptions)
            "AlvoTorBusinessActor", "AlvoTorBusinessRole", "AlvoTorBusinessCollaboration",
            "AlvoTorBusinessObject", "AlvoTorBusinessFunction", "AlvoTorBusinessProcess", "AlvoTorBusinessEvent",
            "AlvoTorBusinessService", "AlvoTorBusinessInterface", "AlvoTorLocation",
            "AlvoTorApplicationCollaboration", "AlvoTorApplicationComponent", "AlvoTorApplicationEvent",
            "AlvoTorApplicationFunction", "AlvoTorApplicationInteraction", "AlvoTorApplicationInterface",
            "AlvoTorApplicationProcess", "AlvoTorApplicationService"
    };

    private static final String[] RELATIONSHIP_TYPES = {
            "Abstraction", "Association", "BPAssociation", "BPDataAssociation", "BPMessageFlow",
            "BPSequenceFlow", "Containment", "DBColumnDomainRelationship", "DBForeignKey", "DBIndexDomainRelationship",
            "DBTableDomainRelationship", "Dependency", "Generalization", "Realization"
    };

    private static final String[] DIAGRAM_TYPES = {
            "AlvoTorDiagram", "AnalysisItemDiagram", "BlockDefinitionDiagram", "BusinessProcessDiagram",
            "CRUDDiagram", "ChartDiagram", "ClassDiagram", "DataFlowDiagram", "DataTableDiagram",
            "EAFormDiagram", "ERDiagram", "ETLTableDiagram", "EntityRelationshipDiagram",
            "InteractionDiagram", "RACIDiagram", "SequenceDiagram", "UserStoryMapDiagram", "WebDiagram"
    };

    public static final ModelManager instance = new ModelManager();

    private final Map<String, SchemaClass> schemaClasses = new HashMap<String, SchemaClass>();

    private ModelManager() {
        for (String type : MODEL_TYPES) {
            schemaClasses.put(type, SchemaClass.MODEL);
        }
        for (String type : RELATIONSHIP_TYPES) {
            schemaClasses.put(type, SchemaClass.RELATIONSHIP);
        }
        for (String type : DIAGRAM_TYPES) {
            schemaClasses.put(type, SchemaClass.DIAGRAM);
        }
    }

    /** The model element types, in name order, and the relationship types. */
    public String[] getAllModelTypes() {
        List<String> types = new ArrayList<String>();
        for (String type : MODEL_TYPES) {
            types.add(type);
        }
        java.util.Collections.sort(types);
        for (String type : RELATIONSHIP_TYPES) {
            types.add(type);
        }
        return types.toArray(new String[types.size()]);
    }

    public String[] getAllRelationshipModelTypes() {
        return RELATIONSHIP_TYPES.clone();
    }

    public String[] getAllDiagramTypes() {
        return DIAGRAM_TYPES.clone();
    }

    public boolean isRelationshipModelType(String type) {
        return getSchemaClassByModelType(type) == SchemaClass.RELATIONSHIP;
    }

    /** The class of a built-in type, or null for a type that is not built in. */
    public SchemaClass getSchemaClassByModelType(String type) {
        return schemaClasses.get(type);
    }
}
