/*
 * Connects a ScenarioSource to two ScenarioComponent views, a toolbar and mouse handling. Every
 * edit goes to the source, and then onChange rebuilds both views from getSteps and reselects the
 * changed step by id through the SelectionTracker. The tracker holds selectById as its callback,
 * which puts one selection into both views and into the selection model when that is a
 * DefaultSelectionModel. A project change listener registered in the constructor also rebuilds
 * unless the editor is suspended; it stays registered until dispose. Focus decides which view
 * counts as the one used last.
 */
package app.scenarioeditor;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import app.change.ChangeEvent;
import app.datatable.DiagramElement;
import app.formatting.FormatController;
import app.gesture.GestureHandler;
import app.interaction.InteractionMode;
import app.scenario.ScenarioComponent;
import app.scenario.ScenarioSource;
import app.selection.SelectionModel;
import app.selectionmodel.DefaultSelectionModel;
import app.tracking.SelectionTracker;

/**
 * The editor of a scenario: its steps as a flow (the primary view) over the same steps as a
 * storyboard (the secondary view), a toolbar to add, rename and remove steps (when editable) and
 * to format the views, and the format menu on the views' popup gesture. A click selects a step, a
 * double click renames it. The views follow the project's changes unless suspended.
 */
public class ScenarioEditor {

    private final ScenarioSource source;
    private final FormatController formats;
    private final GestureHandler gestures;
    private final SelectionModel selection;
    private final boolean editable;
    private final ScenarioComponent primary = new ScenarioComponent(false);
    private final ScenarioComponent secondary = new ScenarioComponent(true);
    private final JPanel component = new JPanel(new BorderLayout());
    /**
     * The tracker is handed selectById. rebuild, saveState and restoreState all go through its
     * selected id, so the selection survives rebuilds by id rather than by object.
     */
    private final SelectionTracker tracker = new SelectionTracker(this::selectById);
    /**
     * Kept in a field so that dispose removes the same Runnable that was added; writing
     * this::onProjectChanged again would create a different object.
     */
    private final Runnable modelListener = this::onProjectChanged;
    private boolean suspended;
    private String savedSelection;
    private int interactionMode = InteractionMode.SCENARIO_PRIMARY;

    public ScenarioEditor(ScenarioSource source, FormatController formats, GestureHandler gestures, SelectionModel selection, boolean editable) {
        this.source = source;
        this.formats = formats;
        this.gestures = gestures;
        this.selection = selection;
        this.editable = editable;
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        toolbar.add(button("Add Step", editable, this::addStep));
        // Rename works on the primary view's selection, which selectById keeps equal to the
        // secondary view's.
        toolbar.add(button("Rename Step", editable, () -> renameStep(this.primary.getSelected())));
        toolbar.add(button("Remove Step", editable, this::removeStep));
        toolbar.addSeparator();
        JButton format = new JButton("Format");
        // A new format menu is built from the controller on each click and shown just below the
        // button.
        format.addActionListener(e -> this.formats.createMenu().show(format, 0, format.getHeight()));
        toolbar.add(format);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(this.primary), new JScrollPane(this.secondary));
        // A weight of 0.5 shares extra space evenly between the flow and the storyboard.
        split.setResizeWeight(0.5);
        this.component.add(toolbar, BorderLayout.NORTH);
        this.component.add(split, BorderLayout.CENTER);
        listen(this.primary, InteractionMode.SCENARIO_PRIMARY);
        listen(this.secondary, InteractionMode.SCENARIO_SECONDARY);
        // Registered here and removed only in dispose; deactivate merely suspends it.
        source.getProject().addChangeListener(this.modelListener);
    }

    private static JButton button(String text, boolean enabled, Runnable action) {
        JButton button = new JButton(text);
        button.setEnabled(enabled);
        button.addActionListener(e -> action.run());
        return button;
    }

    private void listen(ScenarioComponent view, int mode) {
        view.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Both press and release go to gesture, so a popup check that fires on either one
                // can open the menu.
                gesture(view, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                gesture(view, e);
            }
        });
        view.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Records which view was used last, for getInteractionMode.
                interactionMode = mode;
            }
        });
    }

    private void gesture(ScenarioComponent view, MouseEvent e) {
        // Requesting focus first lets the focus listener set interactionMode for this view.
        view.requestFocusInWindow();
        if (this.gestures.isPopup(e)) {
            this.formats.createMenu().show(view, e.getX(), e.getY());
        } else if (e.getID() == MouseEvent.MOUSE_PRESSED && this.gestures.isSelect(e)) {
            DiagramElement step = view.stepAt(e.getX(), e.getY());
            if (step != null)
                this.tracker.select(step.getId());
            // Renaming needs an editable editor and the handler's open gesture in addition to the
            // select gesture.
            if (step != null && this.editable && this.gestures.isOpen(e))
                renameStep(step);
        }
    }

    private void addStep() {
        String text = JOptionPane.showInputDialog(this.component, "Step:", "Add Step", JOptionPane.PLAIN_MESSAGE);
        // Cancel returns null and blank input is ignored, so no empty step is added. The text is
        // trimmed before it is stored.
        if (text != null && text.trim().length() > 0)
            onChange(new ChangeEvent(ChangeEvent.Kind.Added, this.source.addStep(text.trim())));
    }

    private void renameStep(DiagramElement step) {
        if (step == null)
            return;
        // The dialog is prefilled with the current name. With no selection values, JOptionPane
        // returns the typed String, hence the cast.
        String text = (String) JOptionPane.showInputDialog(this.component, "Step:", "Rename Step", JOptionPane.PLAIN_MESSAGE, null, null, step.getName());
        if (text != null && text.trim().length() > 0) {
            this.source.renameStep(step, text.trim());
            onChange(new ChangeEvent(ChangeEvent.Kind.Renamed, step));
        }
    }

    private void removeStep() {
        DiagramElement step = this.primary.getSelected();
        if (step != null) {
            this.source.removeStep(step);
            // A Removed change is not reselected. rebuild's selectById then finds no step with the
            // removed id and clears both views.
            onChange(new ChangeEvent(ChangeEvent.Kind.Removed, step));
        }
    }

    /** Shows the source's steps again, keeping the selected one. */
    public void rebuild() {
        // Both views get the same array and options, so their indexes and their selection stay in
        // step.
        DiagramElement[] steps = this.source.getSteps();
        this.primary.setSteps(steps, this.source.getLayoutOptions(), this.source.getOptions());
        this.secondary.setSteps(steps, this.source.getLayoutOptions(), this.source.getOptions());
        // Reapplied by id because getSteps may return new element objects. If the selected step is
        // gone, the selection becomes empty.
        selectById(this.tracker.getSelectedId());
    }

    /** Selects the step of the id in both views and in the selection model; others: none. */
    @SuppressWarnings("unchecked")
    private void selectById(String id) {
        DiagramElement found = null;
        // There is no break, so if several steps share the id, the last one is chosen. A null id
        // matches nothing and clears the selection.
        for (DiagramElement step : this.source.getSteps()) {
            if (step.getId().equals(id))
                found = step;
        }
        this.primary.setSelected(found);
        this.secondary.setSelected(found);
        // Selection models of any other kind are left unchanged.
        if (this.selection instanceof DefaultSelectionModel)
            ((DefaultSelectionModel<Object>) this.selection).setSelected(found);
    }

    public JComponent getComponent() {
        return this.component;
    }

    public SelectionTracker getSelectionTracker() {
        return this.tracker;
    }

    /** Shows the element: a step of the scenario is selected (and scrolled to when asked). */
    public void setElement(DiagramElement element, boolean scroll) {
        if (element == null)
            return;
        // An element that is not a step of this scenario clears the selection. Scrolling moves
        // only the primary view.
        selectById(element.getId());
        if (scroll)
            this.primary.scrollToSelected();
    }

    /** Paints the views again. */
    public void refreshView() {
        this.primary.repaint();
        this.secondary.repaint();
    }

    /** While suspended, the views do not follow the project's changes. */
    public void setSuspended(boolean suspended) {
        // Turning suspension off does not rebuild; the views stay as they are until the next
        // project change or rebuild call.
        this.suspended = suspended;
    }

    /** Keeps the selected step, for restoreState. */
    public void saveState() {
        this.savedSelection = this.tracker.getSelectedId();
    }

    public void restoreState() {
        // Does nothing if saveState was never called, or if nothing was selected at the time.
        if (this.savedSelection != null)
            this.tracker.select(this.savedSelection);
    }

    /** The editor's tab is no longer shown: it stops following the project. */
    public void deactivate() {
        setSuspended(true);
    }

    /** SCENARIO_PRIMARY or SCENARIO_SECONDARY: the view used last. */
    public int getInteractionMode() {
        return this.interactionMode;
    }

    public void dispose() {
        this.source.getProject().removeChangeListener(this.modelListener);
    }

    public ScenarioComponent getPrimaryComponent() {
        return this.primary;
    }

    public ScenarioComponent getSecondaryComponent() {
        return this.secondary;
    }

    private void onProjectChanged() {
        // While suspended, project changes are dropped rather than queued.
        if (!this.suspended)
            onModelChanged();
    }

    /** The editor changed the scenario: shows it again with the changed step selected. */
    protected void onChange(ChangeEvent change) {
        rebuild();
        // Selecting after the rebuild lets the tracker find the new or renamed step among the
        // freshly read steps.
        if (change.getKind() != ChangeEvent.Kind.Removed)
            this.tracker.select(change.getElement().getId());
    }

    /** The project changed: shows the scenario again. */
    protected void onModelChanged() {
        rebuild();
    }
}
