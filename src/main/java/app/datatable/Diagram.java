/*
 * Process diagram model element whose accessors read and write named model properties (process
 * type, variant, methodology, level, folder name, status, phase, format version) and wrap stored
 * collections as typed lists. Most static tests classify a process from a type code and a variant
 * string, or a diagram from its stereotype, and several use only one of their two arguments.
 * Variant tests also accept any variant equal, ignoring case, to the type name of a template in
 * the matching template set, through isMadeFrom. collectDeliverables scans the whole repository
 * for deliverables tied to an architecture.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process diagram of the model.
 */
public class Diagram extends app.etl.Diagram
{
	public Diagram(PropertyDefinitionSet definitions)
	{
		super(definitions);
	}

	/** The process type: 0 TOGAF ADM, 1 project management, 2 guide-through, 3 ITSM, 4 work item composer, 5 just in time; other values a plain process. */
	public int getProcessType()
	{
		return getModelPropertyAsInt("processType");
	}

	/** The links of the diagram's process elements to the processes that carry them out ("links"); null when there are none and create is not set. */
	public ProcessLinkList getLinks(boolean create)
	{
		// With create false a missing collection gives null; a new ProcessLinkList wraps the
		// stored one on every call.
		MetaElementCollection links = getModelPropertyAsMetaModelElementCollection("links", create);
		return links == null ? null : new ProcessLinkList(links);
	}

	/** The variant of the process ("variant"): "Scrum", "LeSS", "Nexus", "BPR", "QC"..., or null for a plain one. */
	public String getVariant()
	{
		return getModelPropertyAsString("variant");
	}

	/** Records the methodology the process was last given ("methodology"). */
	public void setMethodology(String methodology)
	{
		setModelPropertyAsString("methodology", methodology);
	}

	/** Whether the process type (see getProcessType) is none of the guide-through kinds: a plain process. */
	public static boolean isSimpleType(int type)
	{
		// Example: -1 and 6 count as simple, while 0 to 5 do not.
		return type < 0 || type > 5;
	}

	/** Whether the process type is one of the guide-through kinds before just in time (0 to 4). */
	public static boolean isLegacyKind(int type)
	{
		// Example: 4 is a legacy kind, but 5 and -1 are not.
		return type >= 0 && type <= 4;
	}

	/** Whether the process is on the just-in-time kind (5), as JIT and BPR processes are. */
	public static boolean isLegacyType(int type, String variant)
	{
		// Only the type code decides; the variant does not affect the result.
		return type == 5;
	}

	/** Whether the process is a just-in-time process that is not a BPR one, or made from a just-in-time template. */
	public static boolean isJitType(int type, String variant)
	{
		// && binds before ||, so a variant made from a just-in-time template counts whatever the
		// type. Type 5 with variant BPR counts only through that template test.
		return type == 5 && !isBprType(type, variant) || isMadeFrom(app.jit.JitProcessTemplates.values(), variant);
	}

	/** Whether the process is a business process re-engineering one, or made from its template. */
	public static boolean isBprType(int type, String variant)
	{
		// Only the variant decides; the type code is not used.
		return "BPR".equals(variant) || isMadeFrom(app.canvas.ReengineeringTemplates.values(), variant);
	}

	/** Whether the process is a process canvas (Scrum, LeSS, Nexus, or made from its template); with anyCanvas also a quality control canvas. */
	public static boolean isStandardType(int type, String variant, boolean anyCanvas)
	{
		// QC counts only with anyCanvas, but a variant matching a process canvas template counts
		// either way.
		return "Scrum".equals(variant) || "LeSS".equals(variant) || "Nexus".equals(variant) || (anyCanvas && "QC".equals(variant))
				|| isMadeFrom(app.canvas.ProcessCanvasTemplates.values(), variant);
	}

	/** The level of the diagram in its process: 0 for the top. */
	public int getLevel()
	{
		return getModelPropertyAsInt("level");
	}

	/** The name of the folder under the project directory that holds the process's own files, or null. */
	public String getProcessFolderName()
	{
		return getModelPropertyAsString("processFolderName");
	}

	/** Records the process's folder name. */
	public void setProcessFolderName(String name)
	{
		setModelPropertyAsString("processFolderName", name);
	}

	/** Whether the stereotype names a general model. The kind tests below match the stereotype. */
	public static boolean isGeneralModel(int type, String stereotype)
	{
		// These stereotype tests compare exact, case-sensitive strings and do not use the type
		// code.
		return "General Model".equals(stereotype);
	}

	/** Whether the stereotype names a reference model. */
	public static boolean isReferenceModel(int type, String stereotype)
	{
		return "Reference Model".equals(stereotype);
	}

	/** Whether the stereotype names a viewpoint model. */
	public static boolean isViewpointModel(int type, String stereotype)
	{
		return "Viewpoint Model".equals(stereotype);
	}

	/** Whether the stereotype names a framework model. */
	public static boolean isFrameworkModel(int type, String stereotype)
	{
		return "Framework Model".equals(stereotype);
	}

	/** Whether the stereotype names a sample model. */
	public static boolean isSampleModel(int type, String stereotype)
	{
		return "Sample Model".equals(stereotype);
	}

	/** Whether the stereotype names a BPMN process. */
	public static boolean isBpmnProcess(int type, String stereotype)
	{
		return "BPMN Process".equals(stereotype);
	}

	/** Whether the stereotype names a BPMN conversation. */
	public static boolean isBpmnConversation(int type, String stereotype)
	{
		return "BPMN Conversation".equals(stereotype);
	}

	/** Whether the stereotype names a BPMN choreography. */
	public static boolean isBpmnChoreography(int type, String stereotype)
	{
		return "BPMN Choreography".equals(stereotype);
	}

	/** Whether the stereotype names a BPMN model; with anyKind set, a BPMN process, conversation or choreography also counts. */
	public static boolean isBpmnModel(int type, String stereotype, boolean anyKind)
	{
		if ("BPMN Model".equals(stereotype))
			return true;
		// Example: BPMN Process is a BPMN model only when anyKind is set.
		return anyKind && (isBpmnProcess(type, stereotype) || isBpmnConversation(type, stereotype) || isBpmnChoreography(type, stereotype));
	}

	/** Whether the stereotype names a process step diagram, whose editor routes step connections. */
	public static boolean isProcessStepDiagram(int type, String stereotype)
	{
		return "Process Step".equals(stereotype);
	}

	/** Whether the stereotype names a process frame diagram. */
	public static boolean isProcessFrameDiagram(int type, String stereotype)
	{
		return "Process Frame".equals(stereotype);
	}

	/** Whether the stereotype names a connector diagram. */
	public static boolean isConnectorDiagram(int type, String stereotype)
	{
		return "Connector".equals(stereotype);
	}

	/** Whether the stereotype names an action diagram; with anyKind set, a process step diagram also counts. */
	public static boolean isActionDiagram(int type, String stereotype, boolean anyKind)
	{
		// && binds first, so Action always counts and Process Step counts only with anyKind.
		return "Action".equals(stereotype) || anyKind && isProcessStepDiagram(type, stereotype);
	}

	/** The publication status of an architecture: 1 when published. */
	public int getStatus()
	{
		return getModelPropertyAsInt("status");
	}

	/** The processes defined in the architecture. */
	public ProcessDefinitionList getProcessDefinitions(boolean create)
	{
		// Returns a new list built from this architecture on each call.
		return new ProcessDefinitionList(this);
	}

	/**
	 * The deliverables of the architecture, added to the list given (or a new one): those under
	 * it and those that name it as their architecture.
	 */
	public static java.util.ArrayList collectDeliverables(Diagram architecture, java.util.ArrayList into)
	{
		// Raw lists are used. Whatever the caller passed keeps its earlier items, and new
		// deliverables are appended after them.
		java.util.ArrayList result = into == null ? new java.util.ArrayList() : into;
		// Scans every element of the repository, so the cost grows with the size of the model.
		for (DiagramElement element : architecture.getModelRepository().getAllElements())
		{
			// contains compares with equals on the list, which skips deliverables already
			// gathered, including ones the caller passed in.
			if (element instanceof Deliverable && !result.contains(element))
			{
				Deliverable deliverable = (Deliverable) element;
				// Identity comparison: a deliverable counts when its architecture property is this
				// very object or it sits anywhere beneath it.
				if (deliverable.getArchitecture() == architecture || isBelow(deliverable, architecture))
					result.add(deliverable);
			}
		}
		return result;
	}

	private static boolean isBelow(DiagramElement element, DiagramElement ancestor)
	{
		// The walk starts at the parent, so an element is never below itself; it ends at an
		// element with no parent.
		for (DiagramElement e = element.getParent(); e != null; e = e.getParent())
		{
			if (e == ancestor)
				return true;
		}
		return false;
	}

	/** Whether the process is a customer journey map: its variant names one of the map's templates. */
	public static boolean isCustomerJourneyMap(int type, String variant)
	{
		return isMadeFrom(app.mapping.CustomerJourneyTemplates.values(), variant);
	}

	/** Whether the process is a project management process map. */
	public static boolean isPmProcessMap(int type, String variant)
	{
		return isMadeFrom(app.mapping.PmProcessMapTemplates.values(), variant);
	}

	/** Whether the process is a competitor analysis. */
	public static boolean isCompetitorAnalysis(int type, String variant)
	{
		return isMadeFrom(app.mapping.CompetitorAnalysisTemplates.values(), variant);
	}

	/** Whether the process is a root cause analysis. */
	public static boolean isRootCauseAnalysis(int type, String variant)
	{
		return isMadeFrom(app.mapping.RootCauseAnalysisTemplates.values(), variant);
	}

	/** Whether the process is a quality control canvas (variant "QC", or made from its template). */
	public static boolean isQualityControlCanvas(int type, String variant)
	{
		return "QC".equals(variant) || isMadeFrom(app.canvas.QualityControlTemplates.values(), variant);
	}

	private static boolean isMadeFrom(app.template.TechnologyContext[] templates, String variant)
	{
		for (app.template.TechnologyContext template : templates)
		{
			// The match ignores case, and a null variant never matches, since equalsIgnoreCase
			// returns false for null.
			if (template.getTypeName().equalsIgnoreCase(variant))
			{
				return true;
			}
		}
		return false;
	}

	/** The open project the diagram is in, or null when it is in none. */
	public app.project.Project tryGetProject()
	{
		// Null when the diagram is not in a repository; otherwise whatever the repository reports
		// as its owner project.
		return getModelRepository() == null ? null : getModelRepository().getOwnerProject();
	}

	/** The phase of a process map; created when missing if create is set. */
	public Phase getPhase(boolean create)
	{
		// The first Phase among the direct children wins; any others are ignored.
		for (DiagramElement child : toChildrenArray())
		{
			if (child instanceof Phase)
				return (Phase) child;
		}
		// When none is found and create is set, a new EAPhase child is made and cast to Phase.
		return create ? (Phase) createChild("EAPhase") : null;
	}

	/** Whether the process follows the Scrum framework ("methodology"). */
	public boolean isScrumBased()
	{
		return "Scrum".equals(getModelPropertyAsString("methodology"));
	}

	/** The version of the map format the process was last saved in ("formatVersion"). */
	public int getFormatVersion()
	{
		return getModelPropertyAsInt("formatVersion");
	}

	/** The bands of the diagram ("bands"); null when it has none, unless create is set. */
	public BandCollection getBands(boolean create)
	{
		// Null without create when no bands are stored; each call wraps the collection anew.
		MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("bands", create);
		return c == null ? null : new BandCollection(c);
	}

	/** The process ports placed on the diagram itself ("ports"); null when it has none, unless create is set. */
	public PortCollection getPorts(boolean create)
	{
		// Null without create when no ports are stored; each call wraps the collection anew.
		MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("ports", create);
		return c == null ? null : new PortCollection(c);
	}

	/** Whether the process is release-based ("releaseBased"). */
	public boolean isReleaseBased()
	{
		return getModelPropertyAsBoolean("releaseBased");
	}

	/** The phase the process is in ("phase"). */
	public int getPhase()
	{
		// Unrelated to getPhase(boolean): this reads the integer phase property, not a Phase
		// child.
		return getModelPropertyAsInt("phase");
	}
}
