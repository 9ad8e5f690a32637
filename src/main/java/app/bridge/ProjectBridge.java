/*
 * Gives the extension layer one object through which it reaches the application. The single shared
 * state is the AppContext held in owner. Most methods either forward to a static helper
 * (ProcessFactory, ProcessMapLauncher, ProcessCatalog) or walk from owner to the project manager,
 * project context or editor host. The larger flows are these. Analytics trackers choose an event
 * from a type number and template name. Editor-opening methods build ExportOptions carrying
 * transform rule maps, open the editor, then apply an OpenRoute. Step completion and refresh
 * either hand off to a synced callback for online-shared projects or run locally, then either
 * submit to the cloud service or act in place. beginBatchUpdate and endBatchUpdate must be called
 * as a nested pair.
 */
package app.bridge;

import com.vp.vpserver.shared.processmap.VpProcessDTO;
import com.vp.vpserver.shared.processmap.VpProcessProjectDTO;
import com.vp.vpserver.shared.processmap.VpProcessTypeDTO;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.architecture.ArchitectureActions;
import app.architecture.ArchitectureUtils;
import app.architecture.ChangeRequests;
import app.architecture.CloseRoute;
import app.architecture.CompletionCallback;
import app.architecture.DiagramTreeView;
import app.architecture.ExecutorScope;
import app.architecture.MapSelection;
import app.architecture.OpenRoute;
import app.architecture.PublicationType;
import app.architecture.PublishResult;
import app.architecture.RouteResult;
import app.architecture.SharedProject;
import app.architecture.StepListeners;
import app.architecture.TakeRoute;
import app.architecture.TeamworkStatus;
import app.canvas.ProcessCanvasTemplates;
import app.canvas.QualityControlTemplates;
import app.canvas.ReengineeringTemplates;
import app.catalog.ProcessCatalog;
import app.server.ProcessMapServer;
import app.changes.ChangeTracker;
import app.chart.ChartData;
import app.server.TeamworkRepository;
import app.cloud.CloudProject;
import app.database.ColorCodec;
import app.common.ArgumentsHolder;
import app.constants.Pages;
import app.constants.Versions;
import app.containment.ContainmentCache;
import app.datatable.ArtifactDefinition;
import app.datatable.BccDefinition;
import app.datatable.BccModel;
import app.datatable.ChartModelView;
import app.datatable.ConfigurationChartDefinition;
import app.datatable.Connector;
import app.datatable.ConnectorList;
import app.datatable.Deliverable;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.DiagramType;
import app.datatable.Drawer;
import app.etl.ElementLookup;
import app.datatable.ElementRef;
import app.datatable.Entry;
import app.datatable.EntryList;
import app.datatable.EntryPart;
import app.datatable.EntryPartList;
import app.datatable.FieldQuery;
import app.datatable.FishboneElement;
import app.datatable.LayoutLoader;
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
import app.datatable.SettingSorter;
import app.datatable.Step;
import app.datatable.TransformTarget;
import app.ui.Dialogs;
import app.editor.ContentPanel;
import app.editor.Editor;
import app.editor.EditorProxy;
import app.editor.ProxyEditor;
import app.etl.CanvasDiagram;
import app.etl.ChartView;
import app.etl.ContainerExportOptions;
import app.etl.CreateMode;
import app.etl.DiagramContainer;
import app.etl.DiagramCreationSettings;
import app.etl.DiagramData;
import app.architecture.DiagramHolder;
import app.etl.DiagramKey;
import app.etl.DiagramRenderer;
import app.etl.DiagramView;
import app.etl.DiagramViews;
import app.etl.DiagramWindow;
import app.etl.ElementTypeInfo;
import app.etl.ExportOptions;
import app.etl.ExternalRuleMap;
import app.etl.ModelFolder;
import app.etl.TabLookup;
import app.etl.TableQuery;
import app.exporter.ExportResult;
import app.exporter.ProjectExporter;
import app.guide.GuideSupport;
import app.guide.GuideTab;
import app.i18n.Translations;
import app.ids.IdCodec;
import app.importer.DiagramImporter;
import app.info.ProjectInfo;
import app.jit.JitProcessTemplates;
import app.syrarix.ProcessMapLauncher;
import app.layout.DiagramLayout;
import app.licensing.FeatureGuard;
import app.location.Location;
import app.login.LoginOptions;
import app.login.ProjectCreator;
import app.repository.Repository;
import app.repository.CreateProjectResult;
import app.mapping.CompetitorAnalysisTemplates;
import app.mapping.CustomerJourneyTemplates;
import app.mapping.PmProcessMapTemplates;
import app.mapping.RootCauseAnalysisTemplates;
import app.maps.ProcessMapSelector;
import app.methodology.BasicElement;
import app.artifacts.DiagramArtifactDefinition;
import app.methodology.DynamicObject;
import app.methodology.Method;
import app.methodology.Phase;
import app.methodology.ValueElement;
import app.methodology.WorkItem;
import app.methodology.WorkItemPart;
import app.navigation.GuideOptions;
import app.opening.OpenCallback;
import app.pages.PageOpener;
import app.prefs.WindowMode;
import app.process.DeliverableSupport;
import app.process.ProcessFactory;
import app.progress.ProgressMonitor;
import app.project.Project;
import app.reports.ChartDataReader;
import app.revision.RevisionEditor;
import app.routing.Route;
import app.rules.TransformRuleMap;
import app.browser2.ProcessRunner;
import app.simple.SimpleEditor;
import app.sso.SsoSupport;
import app.support.ErrorLogger;
import app.team.WebModelSync;
import app.process.ProcessDiagram;
import app.teammodel.ProjectEntry;
import app.team.SyncListener;
import app.project.ProjectManager;
import app.template.TechnologyContext;
import app.template.TemplateSettings;
import app.i18n.Messages;
import app.transform.TransformCallback;
import app.transform.TransformOperation;
import app.transform.UndoSaga;
import app.usage.TrackingContext;
import app.analytics.AnalyticsEvents;
import app.analytics.Analytics;
import app.util.FileCopier;
import app.util.NameGenerator;
import app.util.UiTasks;
import app.validation.StepValidator;
import app.vcs.Checkout;
import app.diagram.editor.ViewCache;
import app.services.ServiceLocator;
import app.welbevia.WelbeViaAction;

/**
 * Bridge through which the process extensions reach the application's projects, editors and teamwork services.
 */
public final class ProjectBridge implements app.architecture.ExtensionBridge {
    /**
     * Set once by the constructor and never reassigned. Every forwarding method reads live state
     * through it (current project, editor host, project manager), so results follow whatever
     * project is current at call time, not at construction time.
     */
    final AppContext owner;

    /**
     * Only stores the context; the bridge keeps no other fields, so creating several bridges over
     * the same context yields interchangeable objects.
     */
    public ProjectBridge(AppContext owner) {
        this.owner = owner;
    }

    /**
     * Every name-based branch in the trackers compares through this helper, passing true as the
     * third argument of SettingSorter.sameText, so changing the comparison here changes how all
     * template names are matched.
     */
    private boolean matchesIgnoreCase(String str1, String str2) {
        return SettingSorter.sameText(str1, str2, true);
    }

    // process types: 0 = TOGAF ADM, 1 = project management, 6 = business motivation model
    @Override
    public void trackProcessShown(int typeInMM, String typeName) {
        // Types 0 and 1 record a fixed event and ignore typeName. Type 6 records only when
        // typeName equals one of the two listed names. Any other type, and a type-6 call with
        // another name, records nothing and goes to the error log at the end.
        if (0 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.VARIANT_2_SHOWN));
            return;
        }
        if (1 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.PM_SHOWN));
            return;
        }
        if (6 == typeInMM) {
            if (matchesIgnoreCase("Baseline First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.BASELINE_FIRST_SHOWN));
                return;
            }
            if (matchesIgnoreCase("Target First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.TARGET_FIRST_SHOWN));
                return;
            }
        }
        // The log line carries both the number and the name, and the stack trace that follows
        // identifies which caller passed the unhandled combination.
        ErrorLogger.log("[EA] not yet support " + typeInMM + " " + typeName);
        ErrorLogger.logStackTrace();
    }

    @Override
    public void trackProcessStarted(int typeInMM, String typeName) {
        // Same decision table as trackProcessShown, with each event replaced by its STARTED
        // counterpart, so the two must be edited together when a process type is added.
        if (0 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.VARIANT_2_STARTED));
            return;
        }
        if (1 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.PM_STARTED));
            return;
        }
        if (6 == typeInMM) {
            if (matchesIgnoreCase("Baseline First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.BASELINE_FIRST_STARTED));
                return;
            }
            if (matchesIgnoreCase("Target First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.TARGET_FIRST_STARTED));
                return;
            }
        }
        ErrorLogger.log("[EA] not yet support " + typeInMM + " " + typeName);
        ErrorLogger.logStackTrace();
    }

    @Override
    public void trackProcessCreated(int typeInMM, String typeName) {
        // Types 0 and 1 record under PROCESS_CREATION, with the choice value read from a fresh
        // Translations lookup by key on each call. Type 6 records under PROCESS with the same two
        // events trackProcessStarted uses, so a created type-6 process and a started one produce
        // identical analytics entries.
        if (0 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CREATION), String.valueOf(new Translations().get("e119")));
            return;
        }
        if (1 == typeInMM) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CREATION), String.valueOf(new Translations().get("e129")));
            return;
        }
        if (6 == typeInMM) {
            if (matchesIgnoreCase("Baseline First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.BASELINE_FIRST_STARTED));
                return;
            }
            if (matchesIgnoreCase("Target First", typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS), String.valueOf(AnalyticsEvents.TARGET_FIRST_STARTED));
                return;
            }
        }
        // Reached for any type other than 0, 1 or 6, and for type 6 when the name matches neither
        // listed name.
        ErrorLogger.log("[EA] not yet support " + typeInMM + " " + typeName);
        ErrorLogger.logStackTrace();
    }

    @Override
    public void trackProcessMapShown(int typeInMM, String typeName) {
        // The family checks run in a fixed order and the first predicate that accepts the pair
        // wins, so a type that several Diagram predicates would accept is tracked only under the
        // earliest family. Inside the JIT family an unrecognised template name does not reach the
        // error log but falls back to DEFAULT_SHOWN.
        if (Diagram.isJitType(typeInMM, typeName)) {
            if (matchesIgnoreCase(JitProcessTemplates.DEFAULT.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_2_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_3.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_3_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_4.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_4_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_5.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_5_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_6.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_6_SHOWN));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_7.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_7_SHOWN));
                return;
            }
            // Fallback for JIT names matching none of the seven templates, for example a renamed
            // template, which is then indistinguishable from the default in the analytics.
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
            return;
        }
        // The customer journey family checks two template names and, as with JIT, falls back to
        // DEFAULT_SHOWN for any other name.
        if (Diagram.isCustomerJourneyMap(typeInMM, typeName)) {
            if (matchesIgnoreCase(CustomerJourneyTemplates.DEFAULT.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                return;
            }
            if (matchesIgnoreCase(CustomerJourneyTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.JOURNEY_VARIANT_2_SHOWN));
                return;
            }
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
            return;
        }
        // These three families have one template each in this code, so no name comparison is made
        // and every map of the family records DEFAULT_SHOWN.
        if (Diagram.isPmProcessMap(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PM_PROCESS_MAP), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
            return;
        }
        if (Diagram.isCompetitorAnalysis(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.COMPETITOR_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
            return;
        }
        if (Diagram.isRootCauseAnalysis(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.ROOT_CAUSE_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
            return;
        }
        // The third argument passed to isStandardType is false. Only canvas variants 2 to 5 record
        // an event here. A standard-type map whose name matches none of them, including the
        // default canvas template, skips the else branch and ends at the error log below.
        if (Diagram.isStandardType(typeInMM, typeName, false)) {
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_2_SHOWN));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_3.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_3_SHOWN));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_4.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_4_SHOWN));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_5.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_5_SHOWN));
                return;
            }
        }
        else {
            // Reengineering and quality-control maps are considered only when the standard-type
            // test fails. Reengineering falls back to DEFAULT_SHOWN for unknown template names.
            if (Diagram.isBprType(typeInMM, typeName)) {
                if (matchesIgnoreCase(ReengineeringTemplates.DEFAULT.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                    return;
                }
                if (matchesIgnoreCase(ReengineeringTemplates.VARIANT_2.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.REENGINEERING_VARIANT_2_SHOWN));
                    return;
                }
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                return;
            }
            // Both branches record DEFAULT_SHOWN, so any template name under the quality-control
            // family produces the same event.
            if (Diagram.isQualityControlCanvas(typeInMM, typeName)) {
                if (matchesIgnoreCase(QualityControlTemplates.DEFAULT.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                    return;
                }
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_SHOWN));
                return;
            }
        }
        // Reached by standard canvas maps with an unlisted name and by any pair that none of the
        // Diagram predicates accepts.
        ErrorLogger.log("[EA] not yet support " + typeInMM + " " + typeName);
        ErrorLogger.logStackTrace();
    }

    @Override
    public void trackProcessMapStarted(int typeInMM, String typeName) {
        // Mirrors trackProcessMapShown branch for branch with STARTED events. That includes the
        // first-match order, the JIT, journey and reengineering fallbacks, and the standard-canvas
        // names that fall through to the log, so a new template must be added to both methods.
        if (Diagram.isJitType(typeInMM, typeName)) {
            if (matchesIgnoreCase(JitProcessTemplates.DEFAULT.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_2_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_3.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_3_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_4.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_4_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_5.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_5_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_6.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_6_STARTED));
                return;
            }
            if (matchesIgnoreCase(JitProcessTemplates.VARIANT_7.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_7_STARTED));
                return;
            }
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
            return;
        }
        if (Diagram.isCustomerJourneyMap(typeInMM, typeName)) {
            if (matchesIgnoreCase(CustomerJourneyTemplates.DEFAULT.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                return;
            }
            if (matchesIgnoreCase(CustomerJourneyTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.JOURNEY_VARIANT_2_STARTED));
                return;
            }
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
            return;
        }
        if (Diagram.isPmProcessMap(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PM_PROCESS_MAP), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
            return;
        }
        if (Diagram.isCompetitorAnalysis(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.COMPETITOR_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
            return;
        }
        if (Diagram.isRootCauseAnalysis(typeInMM, typeName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.ROOT_CAUSE_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
            return;
        }
        if (Diagram.isStandardType(typeInMM, typeName, false)) {
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_2.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_2_STARTED));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_3.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_3_STARTED));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_4.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_4_STARTED));
                return;
            }
            if (matchesIgnoreCase(ProcessCanvasTemplates.VARIANT_5.getTypeName(), typeName)) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_5_STARTED));
                return;
            }
        }
        else {
            if (Diagram.isBprType(typeInMM, typeName)) {
                if (matchesIgnoreCase(ReengineeringTemplates.DEFAULT.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                    return;
                }
                if (matchesIgnoreCase(ReengineeringTemplates.VARIANT_2.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.REENGINEERING_VARIANT_2_STARTED));
                    return;
                }
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                return;
            }
            if (Diagram.isQualityControlCanvas(typeInMM, typeName)) {
                if (matchesIgnoreCase(QualityControlTemplates.DEFAULT.getTypeName(), typeName)) {
                    Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                    return;
                }
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_STARTED));
                return;
            }
        }
        ErrorLogger.log("[EA] not yet support " + typeInMM + " " + typeName);
        ErrorLogger.logStackTrace();
    }

    @Override
    public void trackProcessMapCreated(String eaExtensionName, TechnologyContext technologyContext) {
        // Unlike the shown and started trackers, this one selects the family by exact,
        // case-sensitive equality of the extension name, and the template by reference identity
        // with the constants. The context must therefore be the very constant object, not an equal
        // copy. An extension name not listed records nothing and logs nothing.
        if ("JITProcess".equals(eaExtensionName)) {
            if (JitProcessTemplates.DEFAULT == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_2 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_2_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_3 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_3_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_4 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_4_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_5 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_5_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_6 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_6_CREATED));
            }
            else if (JitProcessTemplates.VARIANT_7 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.VARIANT_7_CREATED));
            }
            else {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.JIT_PROCESS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
        }
        else if ("CustomerJourneyMap".equals(eaExtensionName)) {
            // An unmatched or null context under a known family still records that family's
            // default event rather than being dropped.
            if (CustomerJourneyTemplates.DEFAULT == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
            else if (CustomerJourneyTemplates.VARIANT_2 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.JOURNEY_VARIANT_2_CREATED));
            }
            else {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.CUSTOMER_JOURNEY_MAP), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
        }
        else if ("PMProcessMap".equals(eaExtensionName)) {
            // The single-template families record DEFAULT_CREATED whatever context is passed.
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PM_PROCESS_MAP), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
        }
        else if ("CompetitorAnalysis".equals(eaExtensionName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.COMPETITOR_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
        }
        else if ("RootCauseAnalysis".equals(eaExtensionName)) {
            Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.ROOT_CAUSE_ANALYSIS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
        }
        else if ("ProcessCanvas".equals(eaExtensionName)) {
            // The default canvas template does record a creation event here, whereas the shown and
            // started trackers send a default canvas name to the error log.
            if (ProcessCanvasTemplates.DEFAULT == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
            else if (ProcessCanvasTemplates.VARIANT_2 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_2_CREATED));
            }
            else if (ProcessCanvasTemplates.VARIANT_3 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_3_CREATED));
            }
            else if (ProcessCanvasTemplates.VARIANT_4 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_4_CREATED));
            }
            else if (ProcessCanvasTemplates.VARIANT_5 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.CANVAS_VARIANT_5_CREATED));
            }
            else {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
        }
        else if ("BusinessProcessReengineering".equals(eaExtensionName)) {
            if (ReengineeringTemplates.DEFAULT == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
            else if (ReengineeringTemplates.VARIANT_2 == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.REENGINEERING_VARIANT_2_CREATED));
            }
            else {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.PROCESS_REENGINEERING), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
        }
        else if ("QualityControlCanvas".equals(eaExtensionName)) {
            // Both branches record the same event, so the context value has no effect for this
            // family.
            if (QualityControlTemplates.DEFAULT == technologyContext) {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
            else {
                Analytics.INSTANCE.trackChoice(String.valueOf(AnalyticsEvents.QUALITY_CONTROL_CANVAS), String.valueOf(AnalyticsEvents.DEFAULT_CREATED));
            }
        }
    }

    @Override
    public void beginBatchUpdate() {
        // The project manager's update queue is paused before the web model batch begins.
        // endBatchUpdate undoes the two steps in reverse order, so calls nest like brackets. A
        // begin without its end leaves the queue paused.
        owner.getProjectManager().getUpdateQueue().pause();
        WebModelSync.beginBatch();
    }

    @Override
    public void endBatchUpdate() {
        // Closes the web batch first and resumes the queue last, the mirror image of
        // beginBatchUpdate.
        WebModelSync.endBatch();
        owner.getProjectManager().getUpdateQueue().resume();
    }

    @Override
    public void openNavigator() {
        // This and the next three methods forward directly to the project context's panel
        // controls, with no checks of their own.
        owner.getProjectContext().openNavigator();
    }

    @Override
    public void closeNavigator() {
        owner.getProjectContext().closeNavigator();
    }

    @Override
    public void openInspector() {
        owner.getProjectContext().openInspector();
    }

    @Override
    public void closeInspector() {
        owner.getProjectContext().closeInspector();
    }

    @Override
    public Boolean showDocument(Component parent, Diagram diagram, String annotation) {
        // The diagram's key is encoded to a string id before ShowDocumentAction runs under a
        // progress UI. The result is Boolean.TRUE when that run reports success and null, never
        // FALSE, otherwise, so callers must test for null.
        String diagramId = IdCodec.encode(diagram.getKey());
        if (UiTasks.runWithProgress(parent, new ShowDocumentAction(this, diagramId, annotation), true)) {
            return Boolean.TRUE;
        }
        return null;
    }

    @Override
    public Object resolveDeliverable(Deliverable deliverable) {
        // Only the deliverable's file is handed to DeliverableSupport; the deliverable itself is
        // not consulted further.
        return DeliverableSupport.resolve(deliverable.getFile());
    }

    @Override
    public String findArtifactValue(Object metaElement, String methodID, String phaseID, String workItemID) {
        // Walks Method, then phases, then work items, then parts, then diagram artifact
        // definitions, then the dynamic object's elements, and returns the first ValueElement's
        // value. Each id argument is compared one level down from its name: methodID against phase
        // ids, phaseID against work item ids, workItemID against artifact definition ids. Null
        // arrays and null dynamic objects are skipped. A null id argument throws
        // NullPointerException once a candidate at its level is reached. Any other metaElement
        // type gives null.
        if (metaElement instanceof Method) {
            Phase[] phases = ((Method) metaElement).phases;
            if (phases != null) {
                for (Phase phase : phases) {
                    if (methodID.equals(phase.getId())) {
                        WorkItem[] workItems = phase.getWorkItems();
                        if (workItems != null) {
                            for (WorkItem workItem : workItems) {
                                if (phaseID.equals(workItem.getId())) {
                                    WorkItemPart[] parts = workItem.getParts();
                                    if (parts != null) {
                                        for (WorkItemPart workItemDiagramArtifactDefinitionOrStructuredBlock : parts) {
                                            // Parts that are not DiagramArtifactDefinition are
                                            // passed over. A matching definition with no
                                            // ValueElement does not end the search; later parts of
                                            // the same work item are still examined.
                                            if (workItemDiagramArtifactDefinitionOrStructuredBlock instanceof DiagramArtifactDefinition) {
                                                DiagramArtifactDefinition workItemDiagramArtifactDefinition =
                                                        (DiagramArtifactDefinition) workItemDiagramArtifactDefinitionOrStructuredBlock;
                                                if (workItemID.equals(workItemDiagramArtifactDefinition.getId())) {
                                                    DynamicObject dynamicObject = workItemDiagramArtifactDefinition.getDynamicObject();
                                                    if (dynamicObject != null) {
                                                        for (BasicElement basicElement : dynamicObject.getElements()) {
                                                            if (basicElement instanceof ValueElement) {
                                                                // The first ValueElement in element order wins and
                                                                // the walk stops, so later value elements or matches
                                                                // are never seen.
                                                                return ((ValueElement) basicElement).getValue();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null means no path matched or the matching definitions held no ValueElement; the two
        // cases are not told apart.
        return null;
    }

    @Override
    public ModelEntry findModelEntry(ModelContainer model, String name) {
        // Lookup by name, and the diagram-type overload below, delegate unchanged to
        // ProcessFactory.
        return ProcessFactory.findModelEntry(model, name);
    }

    @Override
    public ModelEntry findModelEntry(ModelContainer model, DiagramType diagramType) {
        return ProcessFactory.findModelEntry(model, diagramType);
    }

    @Override
    public DiagramElement findDiagramElement(ModelContainer model, DiagramType diagramType, Integer modelType, Project project, boolean checkIsConnected) {
        // Pure delegation. The modelType may be null and checkIsConnected is passed straight
        // through, so their meaning lives in ProcessFactory.
        return ProcessFactory.findDiagramElement(model, diagramType, modelType, project, checkIsConnected);
    }

    @Override
    public DiagramElement findLinkedElement(ModelContainer model, DiagramElement diagramScope, String linkName, String diagramStereotypeName,
                                     String relatedElementStereotypeName, Project project) {
        return ProcessFactory.findLinkedElement(model, diagramScope, linkName, diagramStereotypeName, relatedElementStereotypeName, project);
    }

    @Override
    public DiagramView createSubDiagram(DiagramView diagram, DiagramElement childDiagramElement, DiagramTreeView diagramTreeView) {
        // Every editor obtained here is added to this list so the finally block releases it on
        // every exit: normal return, the null returns and exceptions. The list is also handed to
        // SubProcessCallback before the finally block runs.
        ArrayList<Editor> excludedEditors = new ArrayList<Editor>();
        try {
            // The diagram is prepared and the undo manager flushed before the hidden editor is
            // opened, so the sub-diagram is created after both steps have completed.
            diagram.prepare();

            owner.getUndoManager().flush();

            Editor editor = obtainEditor(diagram);
            // No editor could be opened; the list is still empty, so the finally block has nothing
            // to release.
            if (editor == null) {
                return null;
            }

            excludedEditors.add(editor);
            // Only proxy editors can create sub-diagrams. The child element is passed with a null
            // second argument and a callback that carries the tree view.
            if (editor instanceof ProxyEditor) {
                EditorProxy editorProxy = ((ProxyEditor) editor).getProxy();
                return editorProxy.createSubDiagram(
                        childDiagramElement,
                        null,
                        new SubProcessCallback(this, editorProxy, excludedEditors, diagramTreeView));
            }
            else {
                // A non-proxy editor yields null, and it is still released by the finally block.
                return null;
            }
        }
        finally {
            // Releases happen after the return value has been computed but before the caller
            // receives it.
            for (Editor e : excludedEditors) {
                e.release();
            }
        }
    }

    @Override
    public void transform(
            String namePrefix,
            DiagramElement origQualifiedDiagramElement, DiagramView diagram,
            DiagramElement targetQualifiedDiagramElement, DiagramView diagram2,
            TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo) {

        // Each transform overload builds a fresh TransformOperation over a new TransformHost
        // wrapping owner and runs it synchronously on the calling thread. Only this overload takes
        // DiagramView arguments; the others take element pairs of one kind. The undo saga argument
        // is passed through unchanged.
        new TransformOperation(
                new TransformHost(owner),
                namePrefix,
                origQualifiedDiagramElement, diagram, targetQualifiedDiagramElement, diagram2,
                tiCallback, sagaToWhichOperationUndoIsAddedAsSubUndo).run();
    }

    @Override
    public void transform(
            String namePrefix,
            DiagramElement origQualifiedDiagramElement, ProcessModelElement origProcessModelDiagramElement,
            DiagramElement targetQualifiedDiagramElement, ProcessModelElement targetProcessModelDiagramElement,
            TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo) {

        // Process-model element pair; the operation and host are built the same way as for the
        // other overloads.
        new TransformOperation(
                new TransformHost(owner),
                namePrefix,
                origQualifiedDiagramElement, origProcessModelDiagramElement,
                targetQualifiedDiagramElement, targetProcessModelDiagramElement,
                tiCallback, sagaToWhichOperationUndoIsAddedAsSubUndo).run();
    }

    @Override
    public void transform(
            String namePrefix,
            DiagramElement origQualifiedDiagramElement, ParetoElement origParetoDiagramElement,
            DiagramElement targetQualifiedDiagramElement, ParetoElement targetParetoDiagramElement,
            TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo) {

        // Pareto element pair.
        new TransformOperation(
                new TransformHost(owner),
                namePrefix,
                origQualifiedDiagramElement, origParetoDiagramElement,
                targetQualifiedDiagramElement, targetParetoDiagramElement,
                tiCallback, sagaToWhichOperationUndoIsAddedAsSubUndo).run();
    }

    @Override
    public void transform(
            String namePrefix,
            DiagramElement origQualifiedDiagramElement, QualityControlElement origQualityControlDiagramElement,
            DiagramElement targetQualifiedDiagramElement, QualityControlElement targetQualityControlDiagramElement,
            TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo) {

        // Quality-control element pair.
        new TransformOperation(
                new TransformHost(owner),
                namePrefix,
                origQualifiedDiagramElement, origQualityControlDiagramElement,
                targetQualifiedDiagramElement, targetQualityControlDiagramElement,
                tiCallback, sagaToWhichOperationUndoIsAddedAsSubUndo).run();
    }

    @Override
    public void transform(
            String namePrefix,
            DiagramElement origQualifiedDiagramElement, FishboneElement origFishboneDiagramElement,
            DiagramElement targetQualifiedDiagramElement, FishboneElement targetFishboneDiagramElement,
            TransformCallback tiCallback, UndoSaga sagaToWhichOperationUndoIsAddedAsSubUndo) {

        // Fishbone element pair.
        new TransformOperation(
                new TransformHost(owner),
                namePrefix,
                origQualifiedDiagramElement, origFishboneDiagramElement,
                targetQualifiedDiagramElement, targetFishboneDiagramElement,
                tiCallback, sagaToWhichOperationUndoIsAddedAsSubUndo).run();
    }

    @Override
    public ChartData readChart(ChartView responsibleIE) {
        // Chart data is read directly from the given chart view; no editor is opened.
        return ChartDataReader.read(responsibleIE);
    }

    @Override
    public void refreshDiagram(DiagramView requestedDiagram) {
        // opens the diagram without showing an editor, lets it run its open logic, then closes it again
        Editor availableEditor = obtainEditor(requestedDiagram);
        // Only a proxy editor is put through open followed by close. A SimpleEditor is not opened;
        // its modified flag is cleared instead. Other editor kinds are only released.
        if (availableEditor instanceof ProxyEditor) {
            EditorProxy requestedEditor = ((ProxyEditor) availableEditor).getProxy();
            requestedEditor.open();
            requestedEditor.close();
        }
        else if (availableEditor instanceof SimpleEditor) {
            ((SimpleEditor) availableEditor).setModified(false);
        }

        // obtainEditor may return null; any editor that was obtained is released here, since the
        // caller of obtainEditor owns it.
        if (availableEditor != null) {
            availableEditor.release();
        }
    }

    private Editor obtainEditor(DiagramView diagram) {
        // Options are marked hidden and the route-to-decompose flag is false. The returned editor
        // must be released by whoever called this, as createSubDiagram and refreshDiagram do.
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.setHidden(true);
        return owner.getProjectContext().getEditorHost().openEditor(diagram, false, exportOptions);
    }

    @Override
    public PublishResult publish(ElementRef processVersionGDE, DiagramElement contextOfDiagramElement) {
        // Each publish overload delegates to the ProcessFactory method with the identical argument
        // list. Only the set of arguments differs: context only, a stereotype folder, an
        // objective, a deliverable query and a publication type.
        return ProcessFactory.publish(processVersionGDE, contextOfDiagramElement);
    }

    @Override
    public PublishResult publish(
            ElementRef processVersionGDE, DiagramElement contextOfDiagramElement, PublicationType publicationType) {
        return ProcessFactory.publish(processVersionGDE, contextOfDiagramElement, publicationType);
    }

    @Override
    public PublishResult publish(
            ElementRef processVersionGDE, DiagramElement contextOfDiagramElement, String objective,
            PublicationType publicationType) {

        return ProcessFactory.publish(
                processVersionGDE, contextOfDiagramElement, objective, publicationType);
    }

    @Override
    public PublishResult publish(
            ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement) {
        return ProcessFactory.publish(processVersionGDE, stereotypeFolder, aContextOfDiagramElement);
    }

    @Override
    public PublishResult publish(
            ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement,
            PublicationType publicationType) {

        return ProcessFactory.publish(processVersionGDE, stereotypeFolder, aContextOfDiagramElement, publicationType);
    }

    @Override
    public PublishResult publish(
            ElementRef processVersionGDE, ModelContainer stereotypeFolder, DiagramElement aContextOfDiagramElement,
            String objective, FieldQuery deliverableWorkItemsFieldUserQuery, PublicationType publicationType) {

        return ProcessFactory.publish(
                processVersionGDE, stereotypeFolder, aContextOfDiagramElement, objective,
                deliverableWorkItemsFieldUserQuery, publicationType);
    }

    @Override
    public RouteResult publishWithRoute(
            Component part, ElementRef contextIE,
            ArgumentsHolder argumentsHolder, TakeRoute takeRoute, PublicationType publicationType) {

        // The route-based publish variants also delegate directly, returning a RouteResult instead
        // of a PublishResult.
        return ProcessFactory.publishWithRoute(part, contextIE, argumentsHolder, takeRoute, publicationType);
    }

    @Override
    public void discardProcessElement(ProcessElement processElement) {
        // Discarding is delegated as is; nothing in the bridge tracks published or discarded
        // elements.
        ProcessFactory.discardProcessElement(processElement);
    }

    @Override
    public RouteResult publishWithRoute(
            Component part, ElementRef contextIE, ModelContainer namespaceToExclude,
            DiagramElement namespaceDiagramElement,
            TakeRoute takeRoute, FieldQuery deliverableWorkItemsFieldUserQuery, PublicationType publicationType,
            boolean copyAttachedFiles, boolean copyWebLinks, String objective) {

        return ProcessFactory.publishWithRoute(
                part, contextIE, namespaceToExclude, namespaceDiagramElement, takeRoute, deliverableWorkItemsFieldUserQuery, publicationType, copyAttachedFiles, copyWebLinks, objective);
    }

    @Override
    public Component openEditor(DiagramView diagram, boolean isRouteToDecompose, OpenRoute route) {
        // Opens with no transform rule maps, applies the route, and hands back the editor's Swing
        // component. The result is null when no editor was opened; applyRoute accepts a null
        // editor.
        Editor existedEditor = openWithRules(diagram, isRouteToDecompose, null, null);

        applyRoute(existedEditor, route);

        return existedEditor != null ? existedEditor.getComponent() : null;
    }

    @Override
    public Component detachEditor(Component diagramTabbedPart) {
        // Only Editor instances are handled. The content panel is hidden first. A revision editor
        // then has its editing stopped before it is detached. The same editor's component is
        // returned, and any other component type returns null.
        if (diagramTabbedPart instanceof Editor) {
            Editor existedEditor = (Editor) diagramTabbedPart;
            ContentPanel contentPanel = existedEditor.getContentPanel();
            if (contentPanel != null) {
                contentPanel.setVisible(false);
            }

            if (existedEditor instanceof RevisionEditor) {
                RevisionEditor revisionEditor = (RevisionEditor) existedEditor;
                revisionEditor.stopEditing();
                revisionEditor.detach();
            }

            return existedEditor.getComponent();
        }
        return null;
    }

    @Override
    public void openTransformed(DiagramView diagram, TransformRuleMap diagramTransformRuleMap, ExternalRuleMap externalSystemObjectTransformRuleMap, OpenRoute route) {
        // Transformed openings always pass true as the route-to-decompose flag.
        applyRoute(openWithRules(diagram, true, diagramTransformRuleMap, externalSystemObjectTransformRuleMap), route);
    }

    @Override
    public void openTransformed(
            TransformTarget transformTarget, TransformRuleMap diagramTransformRuleMap,
            ExternalRuleMap externalSystemObjectTransformRuleMap, OpenRoute route) {

        // An invalid target is ignored entirely, so no editor opens and no route is applied.
        if (TransformTarget.isValid(transformTarget)) {
            Editor existedEditor = openWithRules(
                    (DiagramView) transformTarget.getDiagram(), true,
                    diagramTransformRuleMap, externalSystemObjectTransformRuleMap);

            // apply the diagram layout of the given layout source, if any
            if (transformTarget.getDiagram() instanceof DiagramContainer &&
                    transformTarget.getLayoutSource() != null) {

                // The layout is applied after the editor has opened, so the stored layout replaces
                // whatever placement the opening produced.
                DiagramContainer diagramContainer = (DiagramContainer) transformTarget.getDiagram();

                // A null layout from the loader leaves the diagram as opened.
                DiagramLayout versionDiagramLayout = LayoutLoader.load(diagramContainer, transformTarget.getLayoutSource());
                if (versionDiagramLayout != null) {
                    diagramContainer.applyLayout(versionDiagramLayout);
                }
            }

            // The route is applied last, after any layout change.
            applyRoute(existedEditor, route);
        }
    }

    private Editor openWithRules(
            DiagramView diagram, boolean isRouteToDecompose, TransformRuleMap diagramTransformRuleMap,
            ExternalRuleMap externalSystemObjectTransformRuleMap) {

        // Container diagrams get ContainerExportOptions, others plain ExportOptions. Both receive
        // the two rule maps, which openEditor passes as null.
        ExportOptions exportOptions;
        if (diagram instanceof DiagramContainer) {
            exportOptions = new ContainerExportOptions();
        }
        else {
            exportOptions = new ExportOptions();
        }

        exportOptions.setRuleMap(diagramTransformRuleMap);
        exportOptions.setExternalRuleMap(externalSystemObjectTransformRuleMap);

        // The three-argument openEditor is used here; the namePrefix variant below calls a
        // five-argument form.
        return owner.getProjectContext().getEditorHost().openEditor(
                diagram,
                isRouteToDecompose,
                exportOptions);
    }

    @Override
    public void openTransformed(
            DiagramView diagram, TransformRuleMap diagramTransformRuleMap,
            ExternalRuleMap externalSystemObjectTransformRuleMap, String namePrefix, OpenRoute route) {

        // Same as the three-argument openTransformed but routes through the namePrefix variant of
        // openWithRules.
        applyRoute(openWithRules(
                diagram, diagramTransformRuleMap, externalSystemObjectTransformRuleMap, namePrefix),
                route);
    }

    @Override
    public void openTransformed(
            TransformTarget transformTarget, TransformRuleMap diagramTransformRuleMap,
            ExternalRuleMap externalSystemObjectTransformRuleMap, String namePrefix, OpenRoute route) {

        // Duplicates the layout step of the other TransformTarget overload; the two must be kept
        // in step when that step changes.
        if (TransformTarget.isValid(transformTarget)) {
            Editor existedEditor = openWithRules(
                    (DiagramView) transformTarget.getDiagram(),
                    diagramTransformRuleMap, externalSystemObjectTransformRuleMap, namePrefix);

            // apply the diagram layout of the given layout source, if any
            if (transformTarget.getDiagram() instanceof DiagramContainer &&
                    transformTarget.getLayoutSource() != null) {

                DiagramContainer diagramContainer = (DiagramContainer) transformTarget.getDiagram();

                DiagramLayout versionDiagramLayout = LayoutLoader.load(diagramContainer, transformTarget.getLayoutSource());
                if (versionDiagramLayout != null) {
                    diagramContainer.applyLayout(versionDiagramLayout);
                }
            }

            applyRoute(existedEditor, route);
        }
    }

    private Editor openWithRules(
            DiagramView diagram, TransformRuleMap diagramTransformRuleMap,
            ExternalRuleMap externalSystemObjectTransformRuleMap, String namePrefix) {

        // Always plain ExportOptions, even for container diagrams, unlike the other openWithRules
        // overload.
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.setRuleMap(diagramTransformRuleMap);
        exportOptions.setExternalRuleMap(externalSystemObjectTransformRuleMap);

        // Passes true, false and the name prefix ahead of the options; the two booleans are passed
        // through without further use here.
        return owner.getProjectContext().getEditorHost().openEditor(
                diagram,
                true, false, namePrefix, exportOptions);
    }

    private void applyRoute(Editor existedEditor, OpenRoute route) {
        // Only the OpenForNewRevision route on a revision editor has an effect. A null editor or
        // any other route does nothing, because the instanceof test fails or the identity
        // comparison is false.
        if (OpenRoute.OpenForNewRevision == route &&
                existedEditor instanceof RevisionEditor) {

            ((RevisionEditor) existedEditor).startNewRevision();
        }
    }

    @Override
    public void closeDiagram(DiagramView requestedDiagram, CloseRoute route) {
        // The editor is looked up before anything is closed, and that reference is what the
        // revision step at the end uses.
        Editor availableEditor = owner.getProjectContext().getEditorHost().findEditor(
                requestedDiagram,
                false, true, true);

        // In separate-window mode the diagram's own window is used, or failing that the root
        // window of its editor's component. The window whose id is "MAIN" is never closed this
        // way, so a diagram shown there stays open in this mode.
        if (WindowMode.isSeparateWindows()) {
            DiagramWindow diagramDiagramPartWindow = requestedDiagram.getWindow();
            if (diagramDiagramPartWindow == null && availableEditor != null) {
                Component availableEditorRoot = SwingUtilities.getRoot(availableEditor.getComponent());
                if (availableEditorRoot instanceof DiagramWindow) {
                    diagramDiagramPartWindow = (DiagramWindow) availableEditorRoot;
                }
            }

            if (diagramDiagramPartWindow != null && !"MAIN".equals(diagramDiagramPartWindow.getWindowId())) {
                diagramDiagramPartWindow.closeWindow();
            }
        }
        else {
            // In single-window mode the current project's renderer closes the diagram. This uses
            // the current project, not the diagram's.
            owner.getCurrentProject().getDiagramRenderer().close(requestedDiagram);
        }

        // Ends the revision only for the CloseForNewRevision route on a revision editor, the
        // counterpart of applyRoute.
        if (CloseRoute.CloseForNewRevision == route &&
                availableEditor instanceof RevisionEditor) {

            ((RevisionEditor) availableEditor).endNewRevision();
        }
    }

    @Override
    public void closeDiagram(TransformTarget transformTarget, CloseRoute route) {
        // Casts the target's diagram to DiagramView without the validity check that
        // openTransformed performs.
        closeDiagram((DiagramView) transformTarget.getDiagram(), route);
    }

    @Override
    public DiagramElement getTransformSource(DiagramView diagram) {
        // The transform source is found by reading the rule map from the open editor's options and
        // resolving its element address. The lookup goes through the current project's renderer
        // and owner project, not the diagram's. A null at any step gives null: no diagram, no open
        // editor, no rule map, no renderer, no owner project, no lookup.
        if (diagram != null) {
            Editor availableEditor = owner.getProjectContext().getEditorHost().findEditor(
                    diagram,
                    false, true, true);

            if (availableEditor != null) {
                TransformRuleMap diagramTransformRuleMap = ExportOptions.getRuleMap(availableEditor.getOptions());
                if (diagramTransformRuleMap != null) {
                    DiagramRenderer diagramRR = owner.getCurrentProject().getDiagramRenderer();
                    if (diagramRR != null) {
                        Project project = diagramRR.getProject().getOwnerProject();
                        if (project != null) {
                            ElementLookup iems = project.getElementLookup();
                            if (iems != null) {
                                return iems.find(diagramTransformRuleMap.getElementAddress());
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ExternalRuleMap getExternalRuleMap(DiagramView diagram) {
        // Null when the diagram is null or not open in an editor; otherwise whatever external rule
        // map the editor was opened with.
        if (diagram != null) {
            Editor availableEditor = owner.getProjectContext().getEditorHost().findEditor(
                    diagram,
                    false, true, true);

            if (availableEditor != null) {
                return ExportOptions.getExternalRuleMap(availableEditor.getOptions());
            }
        }
        return null;
    }

    @Override
    public void refreshStatusBar() {
        // Re-applies the frame's current status text unchanged.
        owner.getMainFrame().setStatus(owner.getMainFrame().getStatus());
    }

    @Override
    public Diagram selectDiagram(Component part, Project project) {
        // Diagram selection is delegated as is.
        return ProcessMapLauncher.selectDiagram(part, project);
    }

    @Override
    public Diagram createProcess(
            Component part, int modelType, String namePrefix,
            int metaFormat, int function, Project project, TrackingContext progressMonitor) {

        // Both the application's own progress monitor and the caller's tracking context, despite
        // its parameter name, are handed to the launcher.
        return ProcessMapLauncher.createProcess(
                part, modelType, namePrefix, metaFormat, function, project, owner.getProgressMonitor(), progressMonitor);
    }

    @Override
    public void showProperties(Component diagramElementPropertySheetTabbedPart) {
        // Always opens the PROPERTIES page, with the given component as parent.
        PageOpener.open(
                Pages.PROPERTIES, diagramElementPropertySheetTabbedPart, owner);
    }

    @Override
    public boolean isAvailable(DiagramElement should) {
        // Availability is decided entirely by ProcessFactory.
        return ProcessFactory.isAvailable(should);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, BccDefinition bccDefinition) {
        // Each usesDefinition overload delegates to the ProcessFactory overload for the same
        // definition type. Overload resolution picks the method from the argument's static type.
        return ProcessFactory.usesDefinition(diagram, bccDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, ArtifactDefinition fishboneDefinition) {
        return ProcessFactory.usesDefinition(diagram, fishboneDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, ConfigurationChartDefinition configurationChartDefinition) {
        return ProcessFactory.usesDefinition(diagram, configurationChartDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, ParetoDefinition paretoDefinition) {
        return ProcessFactory.usesDefinition(diagram, paretoDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, QualityControlDefinition qualityControlDefinition) {
        return ProcessFactory.usesDefinition(diagram, qualityControlDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, NotationDefinition oooaNotationDefinition) {
        return ProcessFactory.usesDefinition(diagram, oooaNotationDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, QualityChartDefinition qualityChartDefinition) {
        return ProcessFactory.usesDefinition(diagram, qualityChartDefinition);
    }

    @Override
    public boolean usesDefinition(Diagram diagram, ProcessModelDefinition processModelDiagramDefinition) {
        return ProcessFactory.usesDefinition(diagram, processModelDiagramDefinition);
    }

    @Override
    public void refreshEditors() {
        // Refreshes every editor the host knows about.
        owner.getProjectContext().getEditorHost().refreshEditors();
    }

    @Override
    public boolean containsLayer(
            Diagram diagram, ElementRef layerScope, HashMap<Diagram, Object> containsProcedure) {

        // containsProcedure is a caller-owned cache keyed by diagram. The first call for a diagram
        // builds a ContainmentCache with the id registry and stores it, and later calls reuse it.
        // Example: two calls for the same diagram with the same map build one cache, while passing
        // a new map each time rebuilds it. Values not of type ContainmentCache cause a
        // ClassCastException.
        ContainmentCache diagramContain = (ContainmentCache) containsProcedure.get(diagram);
        if (diagramContain == null) {
            diagramContain = new ContainmentCache(
                    diagram, IdCodec.getRegistry());
            containsProcedure.put(diagram, diagramContain);
        }

        return diagramContain.containsLayer(
                layerScope);
    }

    @Override
    public Deliverable[] getDeliverables(Diagram diagram, HashMap<Diagram, Object> containsProcedure) {
        // Shares cache entries with containsLayer, so one map can serve both methods for the same
        // diagram.
        ContainmentCache diagramContain = (ContainmentCache) containsProcedure.get(diagram);
        if (diagramContain == null) {
            diagramContain = new ContainmentCache(
                    diagram, IdCodec.getRegistry());
            containsProcedure.put(diagram, diagramContain);
        }
        return diagramContain.getDeliverables(diagram);
    }

    @Override
    public void openProcessGuide(Component part, int processType) {
        // With the guide available, only types 0, 1 and 6 open a guide, each at its own route with
        // the process home tab. Any other type does nothing. Without the guide, a tab is looked up
        // by type instead.
        if (GuideSupport.isAvailable(owner)) {
            if (0 == processType) {
                Location route = Route.resolve(new Route("togafg/top", null));
                owner.openGuide(part, "TOGAF ADM", new GuideOptions().withTab(
                        new GuideTab(), Integer.valueOf(Pages.PROCESS_HOME)).at(route));
            } else if (1 == processType) {
                Location route = Route.resolve(new Route("pmg/top", null));
                owner.openGuide(part, "Project Management Process",
                        new GuideOptions().withTab(
                                new GuideTab(), Integer.valueOf(Pages.PROCESS_HOME)).at(route));
            } else if (6 == processType) {
                Location route = Route.resolve(new Route("bmmg/top", null));
                owner.openGuide(part, "Business Motivation Model",
                        new GuideOptions().withTab(
                                new GuideTab(), Integer.valueOf(Pages.PROCESS_HOME)).at(route));
            }
        } else {
            TableQuery query = TabLookup.find(
                    new DiagramKey(processType, null));

            // Falls back to the process home page when no query exists or it has no tab index. The
            // page opens on the main frame, not on the caller's part.
            int tabIndex = Pages.PROCESS_HOME;
            if (query != null && query.tabIndex != null) {
                tabIndex = query.tabIndex;
            }

            PageOpener.open(
                    tabIndex,
                    owner.getMainFrame(),
                    owner);
        }
    }

    @Override
    public void completeStep(
            JComponent part, Step drawer, String diagramElementName,
            String displayName, String workItemContextDiagramId,
            boolean finalResult, CompletionCallback callback) {

        // The completion must pass three gates in order, with short-circuiting, so the dialog is
        // shown only after the validator accepts: a project must exist, the validator must allow
        // completion, and the confirmation dialog must return 0. If the step has no architecture
        // diagram or the project is null, nothing happens.
        Diagram processVersionDiagram =
                ArchitectureUtils.findArchitectureOf(
                        drawer);
        if (processVersionDiagram != null) {
            Project project = processVersionDiagram.tryGetProject();
            if (project != null && StepValidator.canComplete(part, drawer)
                    && Dialogs.confirm(
                            SwingUtilities.getRoot(part), workItemContextDiagramId,
                            displayName,
                            0,
                            3) == 0) {

                // a pending change request may take over ending the step
                if (ChangeRequests.isEnabled() && ChangeRequests.confirmEnd(drawer, part)) {
                    // The step is not completed here when the change request flow handles it.
                    return;
                }

                Boolean finalResultConfirmation =
                        ArchitectureActions.confirmFinalResult(part, drawer, displayName);
                // Null means the user cancelled the final-result question and the step is
                // abandoned. FALSE still proceeds, carrying that answer.
                if (finalResultConfirmation == null) {
                    return;
                }

                // Only addresses, not objects, are passed on; doCompleteStep resolves them again
                // through the project's element lookup.
                String workItemContextDiagramAddress = processVersionDiagram.getAddress();
                String workItemAddress = drawer.getAddress();
                // Online-shared projects run the completion inside runSynced with a callback. The
                // caller's CompletionCallback is not passed into that callback. Other projects
                // complete directly with the web-viewer mark off.
                if (project.isSharedOnline()) {
                    ServiceLocator.getInstance().getWelbeVia().runSynced(
                            project,
                            new CompleteActionCallback(
                                    this,
                                    displayName, workItemContextDiagramAddress, workItemAddress,
                                    diagramElementName, finalResult, finalResultConfirmation));
                }
                else {
                    doCompleteStep(false,
                            part, project,
                            workItemContextDiagramAddress, workItemAddress,
                            diagramElementName, finalResult, finalResultConfirmation,
                            callback);
                }
            }
        }
    }

    /**
     * Package-visible, unlike doRefreshElement, which other code reaches through
     * accessRefreshElement. finalResultConfirmation must be non-null because it is unboxed below;
     * completeStep returns before calling this when it is null.
     */
    final void doCompleteStep(
            boolean markAsChangeForWebViewer, JComponent part, Project project,
            String workItemContextDiagramAddress, String workItemAddress,
            String diagramElementName, boolean finalResult, Boolean finalResultConfirmation,
            CompletionCallback callback) {

        ElementLookup iems = project.getElementLookup();

        // Addresses are resolved and cast without checks, so an address that no longer resolves
        // fails with NullPointerException at its first use below.
        Diagram processVersionDiagram = (Diagram) iems.find(workItemContextDiagramAddress);
        Step drawer = (Step) iems.find(workItemAddress);

        // When set, the project is flagged for the web viewer and marked modified before any other
        // step.
        if (markAsChangeForWebViewer) {
            ChangeTracker.markForWebViewer(project);
            project.markModified();
        }

        // Release-based diagrams get the same marking only for the step named exactly "Perform
        // release planning". The marking can happen twice when markAsChangeForWebViewer was also
        // set.
        if (processVersionDiagram.isReleaseBased()) {
            if ("Perform release planning".equals(drawer.getName())) {
                ChangeTracker.markForWebViewer(project);
                project.markModified();
            }
        }
        else if (0 == processVersionDiagram.getProcessType() && 1 == processVersionDiagram.getPhase()
                && "List the key roles for Architecture Capability management and governance".equals(drawer.getName())) {
            // make sure the RACI chart of the following step exists and open it
            ElementRef layerDrawerRef = drawer.getElementRef();
            // The step's position is found in its element ref's step list. Example: at index 2 of
            // 5 steps the step at index 3 is checked. At index 4 of 5, 4 < 4 is false and nothing
            // is opened. Not found, -1, is skipped as well.
            List layerDrawers = Arrays.asList(layerDrawerRef.getSteps(false).getSteps());
            int drawerIndex = layerDrawers.indexOf(drawer);
            if (drawerIndex != -1 && drawerIndex < layerDrawers.size() - 1) {
                Step nextDrawer = (Step) layerDrawers.get(drawerIndex + 1);
                if ("Fill-in the RACI chart that shows the involvement of different roles in major architecture activities"
                        .equals(nextDrawer.getName())) {
                    // The RACI model of the next step is fetched by name. Its artifact definition
                    // is read from the notation definition's meta-model. A missing model view is
                    // created and given that definition before the activity hub is looked up.
                    ModelContainer nextDiagramElementSet = (ModelContainer) nextDrawer.getModel("Roles and Responsibilities RACI");
                    ArtifactDefinition defaultRoleResponsibilityRACI = (ArtifactDefinition) ((NotationDefinition) nextDiagramElementSet.getDefinition()).getMetaModel(false)
                            .getMetaModelElementByName("EAWorkItemDiagramArtifactDefinition",
                            "Roles and Responsibilities RACI");
                    ChartModelView defaultRACIChartModelView = nextDiagramElementSet.findModelView(defaultRoleResponsibilityRACI.getName());
                    if (defaultRACIChartModelView == null) {
                        defaultRACIChartModelView = nextDiagramElementSet.createModelView(defaultRoleResponsibilityRACI.getName());
                        defaultRACIChartModelView.setDefinition(defaultRoleResponsibilityRACI);
                    }
                    // Only a chart view is opened in the part; any other hub diagram is left
                    // closed.
                    DiagramView raciDiagramForRACIActivityHub = ArchitectureActions.findActivityHub(
                            layerDrawerRef, nextDiagramElementSet, defaultRACIChartModelView).getDiagram();
                    if (raciDiagramForRACIActivityHub instanceof ChartView) {
                        ((ChartView) raciDiagramForRACIActivityHub).openIn(part);
                    }
                }
            }
        }

        // Cloud-hosted projects do not change the step locally. beforeSubmit runs, then the
        // service receives the final or normal complete action, the confirmation and a label built
        // from "Complete " plus the element name.
        if (drawer.getModelRepository().getOwnerProject().isCloudHosted()) {
            if (callback != null) {
                callback.beforeSubmit(finalResult);
            }

            ServiceLocator.getInstance().getWelbeVia().submit(
                    SwingUtilities.getRoot(part),
                    finalResult ? WelbeViaAction.COMPLETE_FINAL : WelbeViaAction.COMPLETE,
                    drawer.getId(), finalResultConfirmation.booleanValue(), "Complete " + diagramElementName);
        }
        else {
            // Locally the completed flag is set and listeners fire only for a final result, and
            // this happens before ArchitectureActions.complete. afterComplete is called last and
            // only on this path; callback may be null on either path.
            if (finalResult) {
                drawer.setCompleted(true);
                StepListeners.fireCompleted(drawer);
            }
            ArchitectureActions.complete(
                    part,
                    drawer, finalResultConfirmation.booleanValue(), finalResult);

            if (callback != null) {
                callback.afterComplete(finalResult);
            }
        }
    }

    @Override
    public void refreshElement(
            JComponent part, DiagramElement drawerOrDeliverable,
            String workItemContextDiagramId, String displayName, String workItemId) {

        Diagram processVersionDiagram =
                ArchitectureUtils.findArchitectureOf(
                        drawerOrDeliverable);
        if (processVersionDiagram != null) {
            Project project = processVersionDiagram.tryGetProject();
            // A null workItemId skips the confirmation dialog. Otherwise the dialog receives
            // workItemId, where completeStep gives it the context diagram id.
            if (project != null && (workItemId == null || Dialogs.confirm(
                    SwingUtilities.getRoot(part), workItemId, displayName,
                    0,
                    3) == 0)) {
                String workItemAddress = drawerOrDeliverable.getAddress();

                // Same split as completeStep: runSynced with a callback for online-shared
                // projects, otherwise a direct refresh with the web-viewer mark off.
                if (project.isSharedOnline()) {
                    ServiceLocator.getInstance().getWelbeVia().runSynced(
                            project,
                            new RefreshActionCallback(
                                    this, displayName, workItemAddress, workItemContextDiagramId));
                }
                else {
                    doRefreshElement(false,
                            part, project,
                            workItemAddress, workItemContextDiagramId);
                }
            }
        }
    }

    private void doRefreshElement(
            boolean markAsChangeForWebViewer, JComponent part, Project project,
            String workItemAddress, String workItemContextDiagramId) {

        // An address that no longer resolves leads to a NullPointerException at the cloud-hosted
        // test below.
        DiagramElement workItemDE = project.getElementLookup().find(workItemAddress);

        if (markAsChangeForWebViewer) {
            ChangeTracker.markForWebViewer(project);
            project.markModified();
        }

        // Cloud-hosted projects submit a REFRESH action labelled "Refresh " plus the context
        // diagram id; others refresh in place.
        if (workItemDE.getModelRepository().getOwnerProject().isCloudHosted()) {
            ServiceLocator.getInstance().getWelbeVia().submit(
                    SwingUtilities.getRoot(part),
                    WelbeViaAction.REFRESH,
                    workItemDE.getId(), false, "Refresh " + workItemContextDiagramId);
        }
        else {
            ArchitectureActions.refresh(part, workItemDE);
        }
    }

    @Override
    public DiagramView createDiagram(
            DiagramRenderer diagramHT, String diagramType, String namePrefix,
            boolean keepOldHierarchy, String describeBy) {

        // Three routes. Process map types go through importProcessMap, which ignores the renderer,
        // keepOldHierarchy and describeBy. Non-form types are created by the renderer. Form and
        // tabular types go through DiagramImporter after a feature check.
        if (isProcessMapType(diagramType)) {
            return importProcessMap(
                    diagramType, namePrefix, null,
                    TrackingContext.DEFAULT);
        }

        if (!"Form".equals(diagramType) && !"Tabular".equals(diagramType)
                && !app.forms.FormTypes.getInstance().isFormType(diagramType)) {
            // The new diagram is not opened, selected or remembered, so creation has no visible
            // side effect in the UI.
            DiagramCreationSettings setting = new DiagramCreationSettings();
            setting.type = diagramType;
            setting.name = namePrefix;
            setting.open = false;
            setting.select = false;
            setting.remember = false;
            setting.describedBy = describeBy;

            DiagramView importedDiagram = diagramHT.createDiagram(setting);
            // When requested, auto layout is switched off and every entry, entry part and
            // connector of the canvas model is detached from the hierarchy. Parts are detached
            // before the entry that holds them. Only CanvasDiagram results are processed this way.
            if (keepOldHierarchy) {
                ElementLookup iems = diagramHT.getProject().getElementLookup();

                importedDiagram.setAutoLayout(false);
                if (importedDiagram instanceof CanvasDiagram) {
                    BccModel bccDefinition = ((CanvasDiagram) importedDiagram)
                            .getBccModel(false, iems);
                    // The model, entry list and connector list may each be null or empty, in which
                    // case that part of the detaching is skipped.
                    if (bccDefinition != null) {
                        EntryList bccCE = bccDefinition.getEntryList(false);
                        if (bccCE != null && !bccCE.isMetaModelElementEmpty()) {
                            for (Entry cc : bccCE.getEntries()) {
                                EntryPartList cpr = cc.getPartList(false);
                                if (cpr != null && !cpr.isMetaModelElementEmpty()) {
                                    for (EntryPart cp : cpr.getParts()) {
                                        ArchitectureActions.detachFromHierarchy(cp);
                                    }
                                }

                                ArchitectureActions.detachFromHierarchy(cc);
                            }
                        }

                        ConnectorList bccDE = bccDefinition.getConnectorList(false);
                        if (bccDE != null && !bccDE.isMetaModelElementEmpty()) {
                            for (Connector cce : bccDE.getConnectors()) {
                                ArchitectureActions.detachFromHierarchy(cce);
                            }
                        }
                    }
                }
            }

            return importedDiagram;
        }

        // Form types are created in the renderer's owner project only when the feature guard
        // allows it; otherwise null is returned.
        Project project = diagramHT.getProject().getOwnerProject();
        if (FeatureGuard.checkAllowed(project, owner.getMainFrame(), diagramType)) {
            DiagramView importedProcedure = DiagramImporter.create(
                    project, diagramType, null, new TemplateSettings(), namePrefix,
                    false, true, false, null, true, null, null);
            // describedBy is set after creation, only when an importer result exists.
            if (importedProcedure != null) {
                importedProcedure.setDescribedBy(describeBy);
            }

            return importedProcedure;
        }
        return null;
    }

    private static boolean isProcessMapType(String diagramType) {
        // The eight names must stay identical to those handled by importProcessMap and
        // trackProcessMapCreated, since matching is exact and case-sensitive.
        return "JITProcess".equals(diagramType) ||
                "CustomerJourneyMap".equals(diagramType) ||
                "PMProcessMap".equals(diagramType) ||
                "CompetitorAnalysis".equals(diagramType) ||
                "RootCauseAnalysis".equals(diagramType) ||
                "ProcessCanvas".equals(diagramType) ||
                "BusinessProcessReengineering".equals(diagramType) ||
                "QualityControlCanvas".equals(diagramType);
    }

    private DiagramView importProcessMap(
            String diagramType, String namePrefix, DiagramData<?> data,
            TrackingContext monitor) {

        TechnologyContext technologyContext;

        // Each process map type gets its template. The customer journey type uses VARIANT_2 rather
        // than DEFAULT. An unlisted type leaves the context null and the method returns null.
        if ("JITProcess".equals(diagramType)) {
            technologyContext = JitProcessTemplates.DEFAULT;
        }
        else if ("CustomerJourneyMap".equals(diagramType)) {
            technologyContext = CustomerJourneyTemplates.VARIANT_2;
        }
        else if ("PMProcessMap".equals(diagramType)) {
            technologyContext = PmProcessMapTemplates.DEFAULT;
        }
        else if ("CompetitorAnalysis".equals(diagramType)) {
            technologyContext = CompetitorAnalysisTemplates.DEFAULT;
        }
        else if ("RootCauseAnalysis".equals(diagramType)) {
            technologyContext = RootCauseAnalysisTemplates.DEFAULT;
        }
        else if ("ProcessCanvas".equals(diagramType)) {
            technologyContext = ProcessCanvasTemplates.DEFAULT;
        }
        else if ("BusinessProcessReengineering".equals(diagramType)) {
            technologyContext = ReengineeringTemplates.DEFAULT;
        }
        else if ("QualityControlCanvas".equals(diagramType)) {
            technologyContext = QualityControlTemplates.DEFAULT;
        }
        else {
            technologyContext = null;
        }

        if (technologyContext != null) {
            // The name check uses the project held by owner, not the renderer passed to
            // createDiagram.
            ElementTypeInfo sameTypeDiagrams = owner.getProject()
                    .getDiagramRenderer()
                    .findType(diagramType);
            String newName = namePrefix;

            // pick a name not used by another diagram of the same type
            if (sameTypeDiagrams != null && sameTypeDiagrams.size() > 0) {
                // Only DiagramView entries contribute names. The prefix is advanced with nextName
                // until it is absent from the list. Example: with "Map" taken, nextName("Map") is
                // tried, and so on until the name is free. Comparison is exact List.contains
                // equality.
                Iterator diagramIter = sameTypeDiagrams.iterator();
                if (diagramIter != null) {
                    ArrayList<String> diagramNames = new ArrayList<String>(
                            sameTypeDiagrams.size());

                    while (diagramIter.hasNext()) {
                        Object diagramObj = diagramIter.next();
                        if (diagramObj instanceof DiagramView) {
                            diagramNames.add(((DiagramView) diagramObj).getName());
                        }
                    }

                    while (diagramNames.contains(newName)) {
                        newName = NameGenerator.getInstance().nextName(newName);
                    }
                }
            }

            // Import needs both project info and a service pack version. The version selects the
            // template through forVersion. A missing piece is logged and yields null.
            ProjectInfo projectInfo = ServiceLocator.getInstance().getWelbeVia().getProjectInfo();
            if (projectInfo != null) {
                Integer methodVersion = projectInfo.getServicePackVersion();
                if (methodVersion != null) {
                    Diagram welbeviaDiagram = ServiceLocator.getInstance().getWelbeVia()
                            .importProcessMap(
                                    technologyContext.forVersion(methodVersion.intValue()),
                                    diagramType,
                                    DiagramKey.ofContext(technologyContext),
                                    technologyContext.getTypeName(),
                                    technologyContext.getLabel(),
                                    false,
                                    data,
                                    monitor);

                    // A null import result or a null view from viewOf returns null. The unique
                    // name is set on the view after import, not passed to the import call.
                    if (welbeviaDiagram != null) {
                        DiagramView standardDiagram = DiagramViews.viewOf(welbeviaDiagram);
                        if (null != standardDiagram) {
                            standardDiagram.setName(newName);
                        }
                        return standardDiagram;
                    }
                }
                else {
                    ErrorLogger.log(
                            "Failed to detect service pack version during import process map.");
                }
            }
            else {
                ErrorLogger.log(
                        "Failed to detect project info during import process map.");
            }
        }

        return null;
    }

    /**
     * Retrieve the shared projects for the current project.
     **/
    @Override
    public SharedProject[] listSharedProjects(String projectPrefix, String groupPrefix) {
        // Null when the manager has no process diagram for the current project.
        ProjectManager tm = owner.getProjectManager();
        ProcessDiagram proxy = tm.findProcessDiagram(owner.getCurrentProject());

        return proxy != null ? tm.listProjects(proxy.getProjectId(), projectPrefix, groupPrefix) : null;
    }

    @Override
    public SharedProject[] listGroupProjects(String groupPrefix) {
        // Same lookup as listSharedProjects, returning null without a process diagram.
        ProjectManager tm = owner.getProjectManager();
        ProcessDiagram proxy = tm.findProcessDiagram(owner.getCurrentProject());
        return proxy != null ? tm.listGroupProjects(proxy.getProjectId(), groupPrefix) : null;
    }

    /**
     * Download the shared projects of the current project into the given folder.
     **/
    @Override
    public boolean downloadSharedProjects(final int accessLV, final File targetFolder) {
        ProjectManager tm = owner.getProjectManager();
        ProcessDiagram proxy = tm.findProcessDiagram(owner.getCurrentProject());
        // Delegates to the downloader with "vpp" as its string argument. False when the current
        // project has no process diagram.
        if (proxy != null) {
            return tm.getDownloader().download(
                    proxy, targetFolder, "vpp", accessLV);
        }

        return false;
    }

    @Override
    public boolean downloadSharedProject(
            final int accessLV, final String vppProjectId, final File targetFile) {

        ProjectManager tm = owner.getProjectManager();
        ProcessDiagram proxy = tm.findProcessDiagram(owner.getCurrentProject());
        if (proxy != null) {
            // The checkout's file is copied only when it exists and is a regular file. The
            // checkout is disposed in every case, after the copy has finished. A null checkout or
            // a missing file gives false.
            final Checkout proxy2 = tm.checkout(
                    proxy, vppProjectId, accessLV);
            if (proxy2 != null) {
                try {
                    File targetFolder = proxy2.getFile();
                    if (targetFolder != null &&
                            targetFolder.exists() &&
                            targetFolder.isFile()) {
                        return FileCopier.copy(targetFolder, targetFile);
                    }
                } finally {
                    proxy2.dispose();
                }
            }

        }
        return false;
    }

    @Override
    public void showTeamworkProjects(Component parent) {
        // The action is built for the current project and immediately asked to select a repository
        // for it.
        new TeamworkProjectAction(
                owner,
                owner.getCurrentProject())
        .selectRepository(parent, owner.getCurrentProject());
    }

    @Override
    public TeamworkStatus getTeamworkStatus() {
        // A project known to the manager and one carrying a teamwork id get the same
        // TeamworkStatus.of result. Only a project with neither is reported as NonTeamworkProject.
        ProjectManager tm = owner.getProjectManager();
        Project project = owner.getProject();
        ProcessDiagram proxy = tm.findProcessDiagram(project.getModelRepository());
        if (proxy != null) {
            return TeamworkStatus.of(owner.getProjectAction().getController(), project.getModelRepository());
        }

        Integer projectID = project.getTeamworkId();
        if (projectID != null) {
            return TeamworkStatus.of(owner.getProjectAction().getController(), project.getModelRepository());
        }

        return TeamworkStatus.NonTeamworkProject;
    }

    @Override
    public void commitProject() {
        // Commits through the teamwork command when the project is managed or has a teamwork id;
        // otherwise returns without doing anything or reporting.
        ProjectManager tm = owner.getProjectManager();
        Project project = owner.getProject();
        ProcessDiagram proxy = tm.findProcessDiagram(project.getModelRepository());
        if (proxy != null) {
            TeamworkCommand.run(owner, owner.getProjectAction(), TeamworkCommand.Kind.COMMIT);
            return;
        }

        Integer projectID = project.getTeamworkId();
        if (projectID != null) {
            TeamworkCommand.run(owner, owner.getProjectAction(), TeamworkCommand.Kind.COMMIT);
            return;
        }
    }

    @Override
    public void updateProject() {
        // Same gate as commitProject, running an update instead.
        ProjectManager tm = owner.getProjectManager();
        Project project = owner.getProject();
        ProcessDiagram proxy = tm.findProcessDiagram(project.getModelRepository());
        if (proxy != null) {
            TeamworkCommand.run(owner, owner.getProjectAction(), TeamworkCommand.Kind.UPDATE);
            return;
        }

        Integer projectID = project.getTeamworkId();
        if (projectID != null) {
            TeamworkCommand.run(owner, owner.getProjectAction(), TeamworkCommand.Kind.UPDATE);
            return;
        }
    }

    @Override
    public void openDiagramTab(Project project, Component diagramTabbedPart) {
        // The two-argument form passes a null tab index to the context.
        owner.openDiagramTab(project, diagramTabbedPart, null);
    }

    @Override
    public void openDiagramTab(Project project, Component diagramTabbedPart, int tabIndex) {
        owner.openDiagramTab(project, diagramTabbedPart, tabIndex);
    }

    @Override
    public void openDiagramTab(Project project, Component diagramTabbedPart, int tabIndex, int technologyContext) {
        owner.openDiagramTab(project, diagramTabbedPart, tabIndex, technologyContext);
    }

    @Override
    public void openPropertyTab(Project project, Component diagramElementPropertySheetTabbedPart, int tabIndex) {
        owner.openPropertyTab(project, diagramElementPropertySheetTabbedPart, tabIndex);
    }

    @Override
    public void openPropertyTab(Project project, Component diagramElementPropertySheetTabbedPart,
                int tabIndex, int technologyContext) {
        owner.openPropertyTab(
                project, diagramElementPropertySheetTabbedPart, tabIndex, technologyContext);
    }

    @Override
    public void runProcess(Project project, ExecutorScope executorScope) {
        // Runs the whole process; the run variants below differ only in which runner entry point
        // they call, each with null, null and false.
        ProcessRunner availableExecutor = prepareRunner(project, executorScope);
        availableExecutor.run(null, null, false);
    }

    @Override
    public void runExecution(
            Project project, Integer processExecutionId, ExecutorScope executorScope) {

        ProcessRunner availableExecutor = prepareRunner(project, executorScope);
        availableExecutor.runExecution(processExecutionId, null, false);
    }

    @Override
    public void runWorkflow(Project project, int workflowOrder, ExecutorScope executorScope) {
        ProcessRunner availableExecutor =
                prepareRunner(project, executorScope);
        availableExecutor.runWorkflow(workflowOrder, null, false);
    }

    @Override
    public void runWorkflowStep(Project project, int workflowOrder, ExecutorScope executorScope) {
        ProcessRunner availableExecutor = prepareRunner(project, executorScope);
        availableExecutor.runWorkflowStep(workflowOrder, null, false);
    }

    /**
     * The runner and its task pool are taken for the project's repository. A new pane is used only
     * when the scope prefers one and the runner is not already showing. The task pool is shown in
     * the chosen pane before the runner is returned and run. A null scope throws
     * NullPointerException.
     */
    private ProcessRunner prepareRunner(
            Project project, ExecutorScope executorScope) {

        ProjectContext pc = owner.getProjectContext();
        ProcessRunner availableExecutor = pc.getProcessRunner(project.getModelRepository());
        Component executor =
                pc.getTaskPool(project.getModelRepository());

        TabManager currentDiagramPart;
        if (executorScope.preferNewPane && !availableExecutor.isShowing()) {
            currentDiagramPart = pc.getEditorHost().newPane(false, (String) null);
        }
        else {
            currentDiagramPart = pc.getEditorHost().getActivePane();
        }

        currentDiagramPart.show(executor);

        return availableExecutor;
    }

    @Override
    public void selectDeliverableDocument(String modelElementId) {
        // Null or empty ids do nothing. Only a deliverable with a document is followed; its master
        // model view, or else the first one, is selected in the owner project's renderer.
        if (modelElementId != null && modelElementId.length() > 0) {
            Project project = owner.getProject();
            DiagramElement diagramElement = project.getElementLookup().find(modelElementId);
            if (diagramElement instanceof Deliverable) {
                Deliverable deliverable = (Deliverable) diagramElement;
                if (ArchitectureActions.hasDocument(
                        deliverable)) {

                    Drawer document = deliverable.getDrawer();
                    if (document != null) {
                        DiagramRenderer diagramHT = project.getDiagramRenderer();
                        ModelFolder selectedDiagram = document.getMasterModelViewOrFirstModelViewDiagramElement(
                                diagramHT);

                        if (selectedDiagram != null) {
                            diagramHT.select(selectedDiagram);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reopenProject() {
        // Reopens from the current project file's absolute path; does nothing without a project.
        if (owner.hasProject()) {
            owner.reopen(
                    owner.getProject().getFile().getAbsolutePath());
        }
    }

    @Override
    public boolean checkOnlineVersion(Component parent, Integer requiredVPOnlineVersion) {
        // When the required version exceeds Versions.ONLINE, a page is opened using that version
        // number as its page argument and false is returned. Example: with ONLINE at 5 and 7
        // required, the page opens and the result is false; with 5 required the result is true. A
        // null requirement is always true.
        if (requiredVPOnlineVersion != null && Versions.ONLINE < requiredVPOnlineVersion.intValue()) {
            PageOpener.open(requiredVPOnlineVersion, parent, owner);
            return false;
        }
        return true;
    }

    @Override
    public File createCloudProject(Component parent) {
        Component enclosure = owner.getMainComponent();
        String title = Messages.get("Create New Project");
        ProjectManager tm = owner.getProjectManager();

        // A non-null repository that is not a TeamworkRepository stops here with a message and
        // null.
        Repository measOfUsingCloudPID = tm.getRepository();
        if (measOfUsingCloudPID != null &&
                !(measOfUsingCloudPID instanceof TeamworkRepository)) {

            Dialogs.showMessage(enclosure,
                    Messages.get("This feature requires Visual Paradigm Online for enabling the cloud compatible services. \nIs not supported in SVN, CVS, etc..."),
                    title,
                    0);
            return null;
        }

        if (!tm.isLoggedIn()) {
            TeamworkRepository vppAM = (TeamworkRepository) measOfUsingCloudPID;
            // With a repository URL, a connection is attempted. If still not logged in, a message
            // and the login dialog follow, and null is returned if that also fails.
            if (TeamworkProjectAction.hasRepositoryUrl(vppAM)) {
                tm.connect(vppAM, enclosure);
                if (!tm.isLoggedIn()) {
                    Dialogs.showMessage(
                            enclosure,
                            Messages.get("This feature requires Visual Paradigm Online for enabling the cloud compatible services."),
                            title,
                            1);

                    owner.showLogin(enclosure, new LoginOptions().setAutoLogin(false));
                    if (!tm.isLoggedIn()) {
                        return null;
                    }
                }

                return askProjectName(parent, title);
            }

            // Without a URL the user chooses how to connect. Login and Subscribe open the login
            // dialog with the matching flag, Guest sets up a local workspace, and any other choice
            // returns null.
            ConnectChoice connectType = ConnectDialog.choose(
                    enclosure,
                    title,
                    (TeamworkRepository) measOfUsingCloudPID);

            switch (connectType) {
                case Login:
                    owner.showLogin(enclosure, new LoginOptions().setAutoLogin(false).setLogin(true));
                    break;

                case Subscribe:
                    owner.showLogin(enclosure, new LoginOptions().setAutoLogin(false).setSubscribe(true));
                    break;

                case Guest:
                    owner.setupLocalWorkspace(enclosure);
                    break;

                default:
                    return null;
            }

            // Whatever the choice, naming proceeds only if the user is now logged in and the
            // repository is a TeamworkRepository.
            if (tm.isLoggedIn() &&
                    tm.getRepository() instanceof TeamworkRepository) {

                return askProjectName(parent, title);
            }

            return null;
        }

        // Already logged in, the name prompt is shown directly.
        return askProjectName(parent, title);
    }

    private File askProjectName(Component parent, String title) {
        Project project = owner.getProject();
        ProjectManager tm = owner.getProjectManager();

        String projectNameSuggestion = "Project";
        boolean isInputDone = false;
        boolean isFirstTimeAsk = true;
        // Loops until a project is created or the user cancels; the loop has no other exit. A null
        // input (cancel) returns null at once.
        while (!isInputDone) {
            String toUseProjectName;
            if (isFirstTimeAsk) {
                toUseProjectName = Dialogs.input(
                        parent,
                        Messages.get("Please input project name:"),
                        projectNameSuggestion);
            }
            else {
                toUseProjectName = Dialogs.input(
                        parent,
                        Messages.format(
                                "Project \"{0}\" already existing. Please input project name:",
                                new String[]{projectNameSuggestion}),
                        projectNameSuggestion);
            }

            if (toUseProjectName == null) {
                return null;
            }
            // A blank name shows an error and asks again. continue skips the bookkeeping at the
            // end, so the prompt wording and suggestion stay as they were.
            if (toUseProjectName.trim().length() == 0) {
                Dialogs.showMessage(
                        parent,
                        Messages.get("Failed due to inputted empty project name."),
                        title,
                        0);
                continue;
            }

            // The project is created in the current project's repository and the server workspace,
            // with 1 as the fourth argument.
            CreateProjectResult dialogResult = ProjectCreator.create(
                    parent, project.getModelRepository(), toUseProjectName,
                    1, tm, tm.getServer().getWorkspace());

            if (dialogResult != null) {
                // On success the local path becomes the result, or null when the project or its
                // path is missing or empty.
                isInputDone = dialogResult.isSuccess();
                if (isInputDone) {
                    ProcessDiagram vpDiagram = dialogResult.getProject();
                    if (vpDiagram != null) {
                        String storedPath = vpDiagram.getLocalPath();
                        if (storedPath != null &&
                                storedPath.length() > 0) {

                            return new File(storedPath);
                        }
                    }
                    return null;
                }
            }
            else {
                isInputDone = false;
            }
            // Any failed or null creation makes the next prompt say the typed name already exists
            // and prefill it. Example: typing "Sales" and failing shows a prompt naming "Sales"
            // with "Sales" suggested.
            projectNameSuggestion = toUseProjectName;
            isFirstTimeAsk = false;
        }

        return null;
    }

    @Override
    public String exportProject(Component parent, final File projectFile) {
        // The handler stores the export result. It is read as soon as export returns, so only a
        // result delivered by then is seen; otherwise null is returned.
        final ExportResultHandler exportResultHandler = new ExportResultHandler(this);
        new ProjectExporter().export(
                owner.getProject(),
                projectFile,
                null,
                null,
                parent,
                exportResultHandler);

        ExportResult se = exportResultHandler.result;
        return se != null ? se.getValue() : null;
    }

    @Override
    public boolean hasProject() {
        return owner.hasProject();
    }

    @Override
    public boolean openProject(final File projectFile, OpenCallback callback) {
        // Opens by absolute path, with true, true and null as the fixed middle arguments.
        return owner.openProject(
                projectFile.getAbsolutePath(),
                true, true, null,
                callback);
    }

    @Override
    public void ensureColors() {
        // Each colour set is applied only when the project lacks it, so repeated calls leave
        // existing colours unchanged.
        Project project = owner.getProject();
        if (!project.hasProcessColors()) {
            ColorCodec.applyProcessColors(project, owner.getWorkbench(), false);
        }
        if (!project.hasMapColors()) {
            ColorCodec.applyMapColors(project, owner.getWorkbench(), false);
        }
    }

    @Override
    public void openProcessMap(Diagram onlyASubLaneProcessMapIE, Runnable onBPRTransform, Runnable onRequestSearchApp) {
        ProgressMonitor monitor = owner.getProgressMonitor();
        // The project is taken from the diagram itself, and the application's progress monitor is
        // supplied.
        ProcessMapLauncher.openProcessMap(
                onlyASubLaneProcessMapIE,
                owner.getWorkbench(),
                onlyASubLaneProcessMapIE.tryGetProject(),
                onBPRTransform, onRequestSearchApp, monitor);
    }

    @Override
    public void openRoleMap(Diagram outOfExecutedRoleMapIE, Runnable onBPRTransform, Runnable onRequestSearchApp) {
        // Role maps open through the view cache with both callbacks passed on.
        ViewCache.getInstance().runWithCallbacks(outOfExecutedRoleMapIE, onBPRTransform, onRequestSearchApp);
    }

    @Override
    public File fetchSharedProject(String serverVPPId) {
        // Looks up by server id first. Failing that, it scans the entries of the current project's
        // repository for a cloud project with an equal server id and, if found, registers it and
        // saves the manager. No match returns null.
        ProjectManager pm = owner.getProjectManager();

        ProcessDiagram vpp = pm.findByServerId(serverVPPId);
        if (vpp == null) {
            for (ProjectEntry p : pm.listEntries(
                    pm.getRepository(owner.getProject()).getId(), false)) {

                if ((Object) p instanceof CloudProject) {
                    CloudProject vpp2 = (CloudProject) (Object) p;
                    if (serverVPPId.equals(vpp2.getServerId())) {
                        vpp = vpp2;
                        break;
                    }
                }
            }

            if (vpp == null) {
                return null;
            }

            pm.register(vpp);
            pm.save();
        }

        // A sync is triggered only when the project is not downloaded or its local file is
        // missing; no listener is given.
        if (!vpp.isDownloaded() || !new File(vpp.getLocalPath()).exists()) {
            pm.sync(vpp, (SyncListener) null);
        }

        // Checked again after the sync, so a sync that did not produce the file yields null.
        if (vpp.isDownloaded() && new File(vpp.getLocalPath()).exists()) {
            return new File(vpp.getLocalPath());
        }
        else {
            return null;
        }
    }

    @Override
    public Diagram importDiagram(
            Component parent, File vpDiagramFile, Project project,
            boolean asMainOne, boolean diagramElementFromOtherProject, TrackingContext progressMonitor) {

        // The context may return a Diagram or a DiagramHolder; a holder is converted with
        // CreateMode.No. Anything else, including null, gives null.
        Object result = owner.importDiagram(
                parent,
                vpDiagramFile, project,
                asMainOne, diagramElementFromOtherProject,
                progressMonitor);

        if (result instanceof Diagram) {
            return (Diagram) result;
        }
        else if (result instanceof DiagramHolder) {
            return DiagramViews.toDiagram((DiagramHolder) result, CreateMode.No);
        }

        return null;
    }

    @Override
    public Boolean checkSso() {
        // The no-argument check returns a Boolean that may be null, unlike the boolean overloads
        // below.
        return SsoSupport.check(owner);
    }

    @Override
    public boolean checkSso(Project project) {
        return SsoSupport.check(owner, project);
    }

    @Override
    public boolean checkSso(Project project, Component diagramTabbedPart) {
        return SsoSupport.check(owner, project, diagramTabbedPart);
    }

    @Override
    public VpProcessTypeDTO[] getProcessTypes() {
        // Process types, type files and processes come from the catalog, and process projects from
        // the server helper, all unchanged.
        return ProcessCatalog.getTypes();
    }

    @Override
    public File getProcessTypeFile(String processTypeId) {
        return ProcessCatalog.getTypeFile(processTypeId);
    }

    @Override
    public VpProcessProjectDTO[] getProcessProjects() {
        return ProcessMapServer.getProjects();
    }

    @Override
    public VpProcessProjectDTO getProcessProject(String processProjectId) {
        return ProcessMapServer.findProject(processProjectId);
    }

    @Override
    public VpProcessDTO[] getProcesses(String typeId) {
        return ProcessCatalog.getProcesses(typeId);
    }

    @Override
    public MapSelection selectProcessMap(
            Component part, Diagram processMapIE) {

        // Selection is delegated as is.
        return ProcessMapSelector.select(part, processMapIE);
    }

    @Override
    public void addExecutedProcessMap(Diagram outOfExecutedProcessMapIE) {
        // Adding opens the map's element in the view cache and removing closes it, so calls should
        // be paired per map.
        ViewCache.getInstance().openElement(
                outOfExecutedProcessMapIE);
    }

    @Override
    public void removeExecutedProcessMap(Diagram outOfExecutedProcessMapIE) {
        ViewCache.getInstance().closeElement(
                outOfExecutedProcessMapIE);
    }

    /**
     * Gives same-package code access to the private obtainEditor. The editor it returns must be
     * released by that code.
     */
    static Editor accessObtainEditor(ProjectBridge bridge, DiagramView diagram) {
        return bridge.obtainEditor(diagram);
    }

    /**
     * Gives same-package code access to the private doRefreshElement, including the
     * markAsChangeForWebViewer flag that refreshElement itself always passes as false.
     */
    static void accessRefreshElement(ProjectBridge bridge, boolean markAsChangeForWebViewer, JComponent part, Project project,
            String workItemAddress, String workItemContextDiagramId) {
        bridge.doRefreshElement(markAsChangeForWebViewer, part, project, workItemAddress, workItemContextDiagramId);
    }
}
