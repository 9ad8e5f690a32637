/*
 * Tab that shows a user story's scenarios in a ScenarioEditor. The base constructor calls
 * initView, which builds the editor with its own format controller and selection model and places
 * it in the tab, wrapped with a notice label when editing is not available. Activation restores
 * and rebuilds the editor and sets the project's interaction mode; deactivation saves state and
 * resets that mode; dispose releases both the editor and the controller. Every hook checks
 * scenarioView for null, so calls after dispose do nothing.
 */
package userstory.map;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import project.quality.SettingsProvider;
import app.layout.PanelBorders;
import app.datatable.DiagramElement;
import app.config.FeatureFlags;
import app.formatting.FormatController;
import app.gesture.GestureHandler;
import app.i18n.Localizer;
import app.interaction.InteractionMode;
import app.model.ModelRepository;
import app.scenario.ScenarioLayoutOptions;
import app.scenario.ScenarioModel;
import app.scenario.ScenarioOptions;
import app.scenarioeditor.ScenarioEditor;
import app.selectionmodel.DefaultSelectionModel;
import app.storymap.NoticeLabel;
import app.tracking.SelectionTracker;

public class ScenarioEditorTab extends UserStoryEditorBase {
	/**
	 * ScenarioMenuListener reads this field to find the components that format changes apply to.
	 * It is null before initView finishes and after dispose.
	 */
	ScenarioEditor scenarioView;
	private FormatController undoManager;
	private static final String PROFESSIONAL_NOTICE = "Scenario editing is supported in Visual Paradigm Professional.";

	public ScenarioEditorTab(UserStoryMapPane host, String name, String displayName, int elementSize, boolean isReadOnly) {
		super(host, name, displayName, elementSize, isReadOnly);
	}

	@Override
	protected void initView(boolean canEdit, ScenarioLayoutOptions spacing, ScenarioOptions option) {
		FormatController undoManager = new FormatController(SettingsProvider.getInstance());
		// The listener is registered before scenarioView is assigned, so its getTargets returns
		// null until then.
		undoManager.addListener(new ScenarioMenuListener(this));
		DefaultSelectionModel userSelection = new DefaultSelectionModel();
		ScenarioEditor scenarioView = new ScenarioEditorView(this, new ScenarioModel(this.getUserStory(), spacing, option),
				undoManager, GestureHandler.getInstance(), userSelection, canEdit && isScenarioEditingSupported());
		scenarioView.rebuild();
		this.scenarioView = scenarioView;
		this.undoManager = undoManager;
		this.setLayout(new BorderLayout());
		this.add(this.createScenarioComponent(scenarioView), "Center");
	}

	static boolean isScenarioEditingSupported() {
		return FeatureFlags.SCENARIO_EDITING_SUPPORTED;
	}

	private JComponent createScenarioComponent(ScenarioEditor scenarioView) {
		// The notice appears only when the edition-notice flag is on and scenario editing is
		// unsupported; the editor below it was then built with editing turned off.
		if (FeatureFlags.SHOW_EDITION_NOTICE && !isScenarioEditingSupported()) {
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add("Center", scenarioView.getComponent());
			NoticeLabel label = new NoticeLabel(Localizer.getInstance()
					.translate("Scenario editing is supported in Visual Paradigm Professional."));
			panel.add("North", label);
			label.setBorder(PanelBorders.empty(6, 5, 0, 0));
			return panel;
		} else {
			return scenarioView.getComponent();
		}
	}

	public void selectElement(final DiagramElement element) {
		final ScenarioEditor scenarioView = this.scenarioView;
		if (scenarioView != null) {
			// A null element skips the selection tracker but is still passed to setElement.
			if (element != null) {
				SelectionTracker selection = scenarioView.getSelectionTracker();
				if (selection != null) {
					selection.select(element.getId());
				}
			}

			scenarioView.setElement(element, true);
		}
	}

	@Override
	public void onShow() {
		final ScenarioEditor scenarioView = this.scenarioView;
		if (scenarioView != null) {
			scenarioView.refreshView();
		}

	}

	@Override
	public void onActivate() {
		final ScenarioEditor scenarioView = this.scenarioView;
		if (scenarioView != null) {
			// The editor is resumed and its saved state restored before the rebuild; after that,
			// the project interaction mode is set to follow the editor's mode.
			scenarioView.setSuspended(false);
			scenarioView.restoreState();
			scenarioView.rebuild();
			InteractionMode.forProject(this.getHost().getWorkspace().getProject()).setMode(scenarioView.getInteractionMode());
		}

	}

	@Override
	public void onDeactivate() {
		final ScenarioEditor scenarioView = this.scenarioView;
		if (scenarioView != null) {
			scenarioView.saveState();
			scenarioView.deactivate();
			final ModelRepository repository = this.getHost().getWorkspace().getProject();
			int selectMode = InteractionMode.forProject(repository).getMode();
			// Only the two scenario modes are reset to DEFAULT, so a mode set by another tab is
			// left alone.
			if (InteractionMode.SCENARIO_PRIMARY == selectMode || InteractionMode.SCENARIO_SECONDARY == selectMode) {
				InteractionMode.forProject(repository).setMode(InteractionMode.DEFAULT);
			}
		}

	}

	@Override
	public void onDispose() {
		// The fields are nulled after disposal, so a second call does nothing.
		if (this.scenarioView != null) {
			this.scenarioView.dispose();
			this.scenarioView = null;
		}

		if (this.undoManager != null) {
			this.undoManager.dispose();
			this.undoManager = null;
		}

	}
}
