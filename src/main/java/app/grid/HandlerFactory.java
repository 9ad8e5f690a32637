/*
 * Picks and builds the ColumnContext for a ModelFilter. The constructor fills a registry that maps
 * built-in element-type filters to per-type factories. createHandler asks the matching factory and
 * passes it the Grid given at construction. Unmatched types get a RuleEditorProvider when the
 * model type is "DiagramMme" and a generic GridColumn otherwise. An exception thrown by a factory
 * is logged and replaced by a GridColumn, so one failing type does not stop the view from building
 * its other columns.
 */
package app.grid;

import java.util.HashMap;
import java.util.Map;

import app.support.ErrorLogger;
import v.modelfilter.ModelFilter;
import app.ui.Grid;
import app.editors.AnalysisModelEditorFactory;
import app.editors.AnalysisViewEditorFactory;
import app.editors.ActorEditorFactory;
import app.editors.CommunicationEditorFactory;
import app.editors.StakeholderEditorFactory;
import app.editors.GlossaryEditorFactory;
import app.rule.editor.RenameAction;
import app.editors.ConfigureAction;
import app.editors.ReferenceEditorFactory;
import app.editors.RequirementEditorFactory;
import app.editors.TransformChoice;
import app.rule.editor.RuleEditorFactory;
import app.rule.editor.RuleEditorProvider;
import app.fieldrules.SpecStatusFilterFactory;
import app.fieldrules.StoryFilterFactory;
import app.fieldrules.BacklogFilterFactory;
import app.fieldrules.TaskFilterFactory;
import app.fieldrules.UserStoryEditorFactory;
import app.fieldrules.MemberEditorFactory;
import app.fieldrules.ProjectFieldCheckerFactory;
import app.fieldrules.SprintFieldRuleFactory;
import app.fieldrules.VersionFieldRuleFactory;
import app.fieldrules.TeamFieldRuleFactory;
import app.fieldrules.IssueFieldRuleFactory;
import app.fieldrules.RoleFieldRuleFactory;

public class HandlerFactory
{
    // ------------------------------ FIELDS ------------------------------

    private final Grid context;
    /**
     * Lookups use ModelFilter equality, so a filter built another way, such as from an element,
     * reaches its factory only if it equals the ofBuiltIn key.
     */
    private Map<ModelFilter, RenameAction> registry = new HashMap<ModelFilter, RenameAction>();

    // --------------------------- CONSTRUCTORS ---------------------------

    public HandlerFactory(Grid context)
    {
        this.context = context;

        // One entry per built-in type. Putting a second factory under the same filter would
        // replace the first, and types missing here fall back to the defaults in createHandler.
        registry.put(ModelFilter.ofBuiltIn("UseCase"), new TransformChoice());
        registry.put(ModelFilter.ofBuiltIn("Actor"), new ActorEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("Requirement"), new RequirementEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("Glossary"), new GlossaryEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("BusinessRule"), new RuleEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("InstanceSpecification"), new ConfigureAction());

        registry.put(ModelFilter.ofBuiltIn("UserActivity"), new StoryFilterFactory());
        registry.put(ModelFilter.ofBuiltIn("UserTask"), new TaskFilterFactory());
        registry.put(ModelFilter.ofBuiltIn("Epic"), new UserStoryEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("UserStory"), new BacklogFilterFactory());
        registry.put(ModelFilter.ofBuiltIn("Sprint"), new SprintFieldRuleFactory());
        registry.put(ModelFilter.ofBuiltIn("Team"), new IssueFieldRuleFactory());
        registry.put(ModelFilter.ofBuiltIn("TeamMember"), new RoleFieldRuleFactory());
        registry.put(ModelFilter.ofBuiltIn("SprintTeam"), new VersionFieldRuleFactory());
        registry.put(ModelFilter.ofBuiltIn("SprintTeamMember"), new TeamFieldRuleFactory());
        registry.put(ModelFilter.ofBuiltIn("Release"), new ProjectFieldCheckerFactory());
        registry.put(ModelFilter.ofBuiltIn("Member"), new MemberEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("TmTask"), new SpecStatusFilterFactory());

        registry.put(ModelFilter.ofBuiltIn("EAStakeholder"), new StakeholderEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("EACommunication"), new CommunicationEditorFactory());

        registry.put(ModelFilter.ofBuiltIn("AnalysisModelNode"), new AnalysisModelEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("AnalysisViewNode"), new AnalysisViewEditorFactory());
        registry.put(ModelFilter.ofBuiltIn("Reference"), new ReferenceEditorFactory());
    }

    // -------------------------- PUBLIC METHODS --------------------------

    public ColumnContext createHandler(ModelFilter filter)
    {
        RenameAction factory = registry.get(filter);
        if (factory == null) {
            // The "DiagramMme" check applies only when no registry entry matched.
            if ("DiagramMme".equals(filter.getModelType())) {
                return new RuleEditorProvider(context, filter);
            }
            return new GridColumn(context, filter);
        }
        // Any Exception, runtime ones included, is caught, so a failing factory still yields a
        // working generic column.
        try {
            return factory.createHandler(context, filter);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            return new GridColumn(context, filter);
        }
    }
}
