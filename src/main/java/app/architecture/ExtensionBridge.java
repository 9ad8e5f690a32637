/*
 * Declares the whole surface the extensions call on the host, with no state or logic of its own,
 * so every result and side effect comes from the implementing class. The methods come in families
 * of overloads. For example, five transform variants share the name prefix, callback and undo saga
 * and differ only in the element kind of the source and target. Several publish variants add a
 * stereotype folder, an objective, a field query or a publication type. Callers pick the overload
 * that matches the arguments they hold, and the interface itself enforces no order of calls.
 */
package app.architecture;

import app.chart.ChartData;
import app.common.ArgumentsHolder;
import app.datatable.ArtifactDefinition;
import app.datatable.BccDefinition;
import app.datatable.ConfigurationChartDefinition;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.DiagramType;
import app.datatable.ElementRef;
import app.datatable.FieldQuery;
import app.datatable.FishboneElement;
import app.datatable.ModelContainer;
import app.datatable.ModelEntry;
import app.datatable.NotationDefinition;
import app.datatable.ParetoDefinition;
import app.datatable.ParetoElement;
import app.datatable.ProcessElement;
import app.datatable.ProcessModelDefinition;
import app.datatable.ProcessModelElement;
import app.datatable.QualityChartDefinition;
import app.datatable.QualityControlDefinition;
import app.datatable.QualityControlElement;
import app.datatable.Step;
import app.datatable.TransformTarget;
import app.etl.ChartView;
import app.etl.DiagramRenderer;
import app.etl.DiagramView;
import app.etl.ExternalRuleMap;
import app.opening.OpenCallback;
import app.project.Project;
import app.rules.TransformRuleMap;
import app.template.TechnologyContext;
import app.transform.TransformCallback;
import app.transform.UndoSaga;
import app.usage.TrackingContext;
import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;
import com.vp.vpserver.shared.processmap.VpProcessTypeDTO;
import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import javax.swing.JComponent;

/**
 * The process extensions' view of the host application: usage tracking, opening, creating and
 * transforming diagrams, model queries, publishing, steps, running processes, navigation, shared
 * projects and the process catalog. The application implements it (app.bridge.ProjectBridge) and
 * registers it where the extensions look it up.
 */
public interface ExtensionBridge {

    /**
     * The tracking calls take the process type both as an int (typeInMM) and as a name. Only the
     * map-created variant below takes an extension name and a TechnologyContext instead.
     */
    void trackProcessShown(int typeInMM, String typeName);

    void trackProcessStarted(int typeInMM, String typeName);

    void trackProcessCreated(int typeInMM, String typeName);

    void trackProcessMapShown(int typeInMM, String typeName);

    void trackProcessMapStarted(int typeInMM, String typeName);

    void trackProcessMapCreated(String eaExtensionName, TechnologyContext technologyContext);

    /**
     * beginBatchUpdate and endBatchUpdate are named as a pair, but nothing in the interface checks
     * that each begin is matched by an end.
     */
    void beginBatchUpdate();

    void endBatchUpdate();

    void openNavigator();

    void closeNavigator();

    void openInspector();

    void closeInspector();

    /**
     * Answers a boxed Boolean, so an implementation may answer null as well as true or false; a
     * caller that unboxes it must allow for that.
     */
    Boolean showDocument(Component parent, Diagram diagram, String annotation);

    Object resolveDeliverable(Deliverable deliverable);

    String findArtifactValue(Object metaElement, String methodID, String phaseID, String workItemID);

    /**
     * The two model entry lookups search a container by name or by diagram type, and the overload
     * is fixed at compile time from the static type of the second argument.
     */
    ModelEntry findModelEntry(ModelContainer model, String name);

    ModelEntry findModelEntry(ModelContainer model, DiagramType diagramType);

    /**
     * modelType is a boxed Integer, so it can be passed as null, while checkIsConnected is a plain
     * flag handed to the implementation.
     */
    DiagramElement findDiagramElement(ModelContainer model, DiagramType diagramType, Integer modelType, Project project, boolean checkIsConnected);

    DiagramElement findLinkedElement(ModelContainer model, DiagramElement diagramScope, String linkName, String diagramStereotypeName, String relatedElementStereotypeName, Project project);

    DiagramView createSubDiagram(DiagramView diagram, DiagramElement childDiagramElement, DiagramTreeView diagramTreeView);

    /**
     * Each source and target in the transform overloads is a qualified DiagramElement paired with
     * a typed view or element: DiagramView, ProcessModelElement, ParetoElement,
     * QualityControlElement or FishboneElement. That typed argument selects the overload at
     * compile time.
     */
    void transform( String namePrefix, DiagramElement origQualifiedDiagramElement, DiagramView diagram, DiagramElement targetQualifiedDiagramElement, DiagramView diagram2, TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo);

    void transform( String namePrefix, DiagramElement origQualifiedDiagramElement, ProcessModelElement origProcessModelDiagramElement, DiagramElement targetQualifiedDiagramElement, ProcessModelElement targetProcessModelDiagramElement, TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo);

    void transform( String namePrefix, DiagramElement origQualifiedDiagramElement, ParetoElement origParetoDiagramElement, DiagramElement targetQualifiedDiagramElement, ParetoElement targetParetoDiagramElement, TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo);

    void transform( String namePrefix, DiagramElement origQualifiedDiagramElement, QualityControlElement origQualityControlDiagramElement, DiagramElement targetQualifiedDiagramElement, QualityControlElement targetQualityControlDiagramElement, TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo);

    void transform( String namePrefix, DiagramElement origQualifiedDiagramElement, FishboneElement origFishboneDiagramElement, DiagramElement targetQualifiedDiagramElement, FishboneElement targetFishboneDiagramElement, TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo);

    ChartData readChart(ChartView responsibleIE);

    void refreshDiagram(DiagramView requestedDiagram);

    /**
     * The publish overloads form a ladder on the same version reference and context, each adding a
     * PublicationType, an objective, a stereotype folder or, in the longest form, a FieldQuery.
     * Every form is a separate abstract method with no default, so an implementation must define
     * each one.
     */
    PublishResult publish(ElementRef processVersionGDE, DiagramElement contextOfDiagramElement);

    PublishResult publish( ElementRef processVersionGDE, DiagramElement contextOfDiagramElement, PublicationType publicationType);

    PublishResult publish( ElementRef processVersionGDE, DiagramElement contextOfDiagramElement, String objective, PublicationType publicationType);

    PublishResult publish( ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement);

    PublishResult publish( ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement, PublicationType publicationType);

    PublishResult publish( ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement, String objective, FieldQuery deliverableWorkItemsFieldUserQuery, PublicationType publicationType);

    /**
     * This route-based publish takes its options in an ArgumentsHolder. The second one below
     * spells them out instead, including flags for copying attached files and web links.
     */
    RouteResult publishWithRoute( Component part, ElementRef contextIE, ArgumentsHolder argumentsHolder, TakeRoute takeRoute, PublicationType publicationType);

    void discardProcessElement(ProcessElement processElement);

    RouteResult publishWithRoute( Component part, ElementRef contextIE, ModelContainer namespaceToExclude, DiagramElement namespaceDiagramElement, TakeRoute takeRoute, FieldQuery deliverableWorkItemsFieldUserQuery, PublicationType publicationType, boolean copyAttachedFiles, boolean copyWebLinks, String objective);

    /**
     * openEditor answers a Component, and detachEditor takes a Component and answers one.
     */
    Component openEditor(DiagramView diagram, boolean isRouteToDecompose, OpenRoute route);

    Component detachEditor(Component diagramTabbedPart);

    /**
     * The four openTransformed overloads accept either a DiagramView or a TransformTarget, each
     * with or without a namePrefix. closeDiagram below offers the same two kinds of target.
     */
    void openTransformed(DiagramView diagram, TransformRuleMap diagramTransformRuleMap, ExternalRuleMap externalSystemObjectTransformRuleMap, OpenRoute route);

    void openTransformed( TransformTarget transformTarget, TransformRuleMap diagramTransformRuleMap, ExternalRuleMap externalSystemObjectTransformRuleMap, OpenRoute route);

    void openTransformed( DiagramView diagram, TransformRuleMap diagramTransformRuleMap, ExternalRuleMap externalSystemObjectTransformRuleMap, String namePrefix, OpenRoute route);

    void openTransformed( TransformTarget transformTarget, TransformRuleMap diagramTransformRuleMap, ExternalRuleMap externalSystemObjectTransformRuleMap, String namePrefix, OpenRoute route);

    void closeDiagram(DiagramView requestedDiagram, CloseRoute route);

    void closeDiagram(TransformTarget transformTarget, CloseRoute route);

    /**
     * getTransformSource and getExternalRuleMap answer, for one diagram view, values of the types
     * that openTransformed and transform take.
     */
    DiagramElement getTransformSource(DiagramView diagram);

    ExternalRuleMap getExternalRuleMap(DiagramView diagram);

    void refreshStatusBar();

    Diagram selectDiagram(Component part, Project project);

    /**
     * modelType, metaFormat and function are plain ints whose meanings the implementation defines,
     * and progress goes through the TrackingContext passed in.
     */
    Diagram createProcess( Component part, int modelType, String namePrefix, int metaFormat, int function, Project project, TrackingContext progressMonitor);

    void showProperties(Component diagramElementPropertySheetTabbedPart);

    boolean isAvailable(DiagramElement should);

    /**
     * There are eight usesDefinition overloads, one for each definition type, and the compile-time
     * type of the second argument picks among them.
     */
    boolean usesDefinition(Diagram diagram, BccDefinition bccDefinition);

    boolean usesDefinition(Diagram diagram, ArtifactDefinition fishboneDefinition);

    boolean usesDefinition(Diagram diagram, ConfigurationChartDefinition configurationChartDefinition);

    boolean usesDefinition(Diagram diagram, ParetoDefinition paretoDefinition);

    boolean usesDefinition(Diagram diagram, QualityControlDefinition qualityControlDefinition);

    boolean usesDefinition(Diagram diagram, NotationDefinition oooaNotationDefinition);

    boolean usesDefinition(Diagram diagram, QualityChartDefinition qualityChartDefinition);

    boolean usesDefinition(Diagram diagram, ProcessModelDefinition processModelDiagramDefinition);

    void refreshEditors();

    /**
     * containsLayer and getDeliverables take the same kind of last argument, a HashMap keyed by
     * Diagram, so a caller can hand one map to both.
     */
    boolean containsLayer( Diagram diagram, ElementRef layerScope, HashMap<Diagram, Object> containsProcedure);

    Deliverable[] getDeliverables(Diagram diagram, HashMap<Diagram, Object> containsProcedure);

    void openProcessGuide(Component part, int processType);

    /**
     * completeStep reports through a CompletionCallback rather than a return value, and
     * finalResult is a plain flag passed in with it.
     */
    void completeStep( JComponent part, Step drawer, String diagramElementName, String displayName, String workItemContextDiagramId, boolean finalResult, CompletionCallback callback);

    void refreshElement( JComponent part, DiagramElement drawerOrDeliverable, String workItemContextDiagramId, String displayName, String workItemId);

    DiagramView createDiagram( DiagramRenderer diagramHT, String diagramType, String namePrefix, boolean keepOldHierarchy, String describeBy);

    /**
     * Both listings take name prefixes: listSharedProjects takes a project prefix and a group
     * prefix, listGroupProjects only a group prefix.
     */
    SharedProject[] listSharedProjects(String projectPrefix, String groupPrefix);

    SharedProject[] listGroupProjects(String groupPrefix);

    /**
     * The final modifiers on these parameters have no effect on implementers or callers. They
     * would only stop a method body from reassigning the parameter, and an abstract method has no
     * body.
     */
    boolean downloadSharedProjects(final int accessLV, final File targetFolder);

    boolean downloadSharedProject( final int accessLV, final String vppProjectId, final File targetFile);

    void showTeamworkProjects(Component parent);

    TeamworkStatus getTeamworkStatus();

    void commitProject();

    void updateProject();

    /**
     * openDiagramTab and openPropertyTab come as overload chains, each longer form adding a tab
     * index and then a technology context as ints.
     */
    void openDiagramTab(Project project, Component diagramTabbedPart);

    void openDiagramTab(Project project, Component diagramTabbedPart, int tabIndex);

    void openDiagramTab(Project project, Component diagramTabbedPart, int tabIndex, int technologyContext);

    void openPropertyTab(Project project, Component diagramElementPropertySheetTabbedPart, int tabIndex);

    void openPropertyTab(Project project, Component diagramElementPropertySheetTabbedPart, int tabIndex, int technologyContext);

    /**
     * The four run methods share a Project and an ExecutorScope. runExecution takes a boxed
     * Integer id, while the two workflow methods take an int order.
     */
    void runProcess(Project project, ExecutorScope executorScope);

    void runExecution( Project project, Integer processExecutionId, ExecutorScope executorScope);

    void runWorkflow(Project project, int workflowOrder, ExecutorScope executorScope);

    void runWorkflowStep(Project project, int workflowOrder, ExecutorScope executorScope);

    void selectDeliverableDocument(String modelElementId);

    void reopenProject();

    /**
     * requiredVPOnlineVersion is boxed and so may be passed as null.
     */
    boolean checkOnlineVersion(Component parent, Integer requiredVPOnlineVersion);

    File createCloudProject(Component parent);

    String exportProject(Component parent, final File projectFile);

    boolean hasProject();

    /**
     * openProject answers a boolean of its own and also takes an OpenCallback, so the outcome may
     * arrive by both routes.
     */
    boolean openProject(final File projectFile, OpenCallback callback);

    void ensureColors();

    /**
     * openProcessMap and openRoleMap each take two Runnables that the implementation holds and may
     * run. The interface says nothing about when they run or on which thread.
     */
    void openProcessMap(Diagram onlyASubLaneProcessMapIE, Runnable onBPRTransform, Runnable onRequestSearchApp);

    void openRoleMap(Diagram outOfExecutedRoleMapIE, Runnable onBPRTransform, Runnable onRequestSearchApp);

    File fetchSharedProject(String serverVPPId);

    Diagram importDiagram( Component parent, File vpDiagramFile, Project project, boolean asMainOne, boolean diagramElementFromOtherProject, TrackingContext progressMonitor);

    /**
     * The no-argument checkSso answers a boxed Boolean, while the project forms answer a plain
     * boolean, so only the first can return null.
     */
    Boolean checkSso();

    boolean checkSso(Project project);

    boolean checkSso(Project project, Component diagramTabbedPart);

    /**
     * The process catalog calls answer server DTOs, arrays of them, or a File looked up by a
     * process type id.
     */
    VpProcessTypeDTO[] getProcessTypes();

    File getProcessTypeFile(String processTypeId);

    VpProcessProjectDTO[] getProcessProjects();

    VpProcessProjectDTO getProcessProject(String processProjectId);

    VpProcessDTO[] getProcesses(String typeId);

    MapSelection selectProcessMap( Component part, Diagram processMapIE);

    /**
     * addExecutedProcessMap and removeExecutedProcessMap take the same Diagram type, so a caller
     * can undo one with the other.
     */
    void addExecutedProcessMap(Diagram outOfExecutedProcessMapIE);

    void removeExecutedProcessMap(Diagram outOfExecutedProcessMapIE);
}
