/*
 * Swing panel that edits a story's elements: a toolbar with the title, add and remove buttons and
 * the factories' controls sits above a scrolling list. List selection is pushed into the shared
 * context, and rebuild refills the list from the model while keeping the context's selection.
 * activate registers rebuild as a project change listener, and deactivate or dispose removes it,
 * so an active editor must be deactivated before it is dropped. Focus in the list or the toolbar
 * sets the mode that getInteractionMode reports.
 */
package app.storymap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import app.controls.ControlFactory;
import app.datatable.UserStoryElement;
import app.interaction.InteractionMode;

/**
 * The editor of a story's design: the title, a toolbar to add and remove elements (when the model
 * is editable) with the controls of the factories, and the elements as a list whose selection is
 * the context's. While active it follows the project's changes.
 */
public class StoryEditor extends JPanel {

    private final EditorModel model;
    private final EditorContext context;
    private final JToolBar toolbar = new JToolBar();
    private final JLabel title = new JLabel();
    private final DefaultListModel<UserStoryElement> items = new DefaultListModel<UserStoryElement>();
    private final JList<UserStoryElement> list = new JList<UserStoryElement>(items);
    /**
     * The listener is kept in a field so deactivate can remove this same instance; a fresh method
     * reference would be a different object.
     */
    private final Runnable modelListener = this::rebuild;
    private int interactionMode = InteractionMode.STORY_MAP_PRIMARY;
    private boolean active;

    public StoryEditor(EditorModel model, ControlFactory[] factories, EditorContext context) {
        super(new BorderLayout());
        this.model = model;
        this.context = context;
        this.toolbar.setFloatable(false);
        this.toolbar.add(this.title);
        this.toolbar.addSeparator();
        JButton add = new JButton("Add Element");
        // The buttons are enabled once, from isEditable at construction.
        add.setEnabled(model.isEditable());
        add.addActionListener(e -> addElement());
        this.toolbar.add(add);
        JButton remove = new JButton("Remove Element");
        remove.setEnabled(model.isEditable());
        remove.addActionListener(e -> removeElement());
        this.toolbar.add(remove);
        // A null factory array adds no controls.
        if (factories != null) {
            for (ControlFactory factory : factories)
                installControl(factory);
        }
        this.list.addListSelectionListener(e -> {
            // Only settled selection events are forwarded, not the intermediate ones fired while
            // the user drags.
            if (!e.getValueIsAdjusting())
                this.context.setSelection(this.list.getSelectedValue());
        });
        this.list.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                interactionMode = InteractionMode.STORY_MAP_PRIMARY;
            }
        });
        // The focus listener is attached to the toolbar and its components as they are at this
        // point. It runs after the factories' controls are installed so that they are covered,
        // while controls added later get none.
        listenForFocus(this.toolbar, new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                interactionMode = InteractionMode.STORY_MAP_SECONDARY;
            }
        });
        add(this.toolbar, BorderLayout.NORTH);
        add(new JScrollPane(this.list), BorderLayout.CENTER);
    }

    private void listenForFocus(Component component, FocusListener listener) {
        component.addFocusListener(listener);
        // The recursion reaches nested containers, so focus in any toolbar component switches the
        // mode.
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents())
                listenForFocus(child, listener);
        }
    }

    /** Adds the factory's control to the toolbar. */
    protected void installControl(ControlFactory factory) {
        this.toolbar.add(factory.createControl(this));
    }

    private void addElement() {
        String name = JOptionPane.showInputDialog(this, "Name:", "Add Element", JOptionPane.PLAIN_MESSAGE);
        // Cancel returns null and blank names are ignored; accepted names are trimmed.
        if (name != null && name.trim().length() > 0) {
            UserStoryElement element = this.model.addElement(name.trim());
            // The list is rebuilt before selecting, because select only picks elements that are
            // already listed.
            rebuild();
            select(element);
        }
    }

    private void removeElement() {
        UserStoryElement element = this.list.getSelectedValue();
        if (element != null) {
            this.model.removeElement(element);
            // The removed element was the context's selection, but it is no longer listed, so
            // rebuild clears the selection and the context becomes null.
            rebuild();
        }
    }

    /** Shows the model's elements again, keeping the selection. */
    public void rebuild() {
        // The selection is read before clearing, because emptying the list can clear the list
        // selection, which the selection listener passes on to the context.
        UserStoryElement selected = this.context.getSelection();
        this.title.setText(this.model.getTitle());
        this.items.clear();
        for (UserStoryElement element : this.model.getElements())
            this.items.addElement(element);
        select(selected);
    }

    /** Selects the element in the list and the context (null or one not shown: none). */
    public void select(UserStoryElement element) {
        // A null element, or one that is not in the list, clears the selection.
        if (element != null && this.items.contains(element))
            this.list.setSelectedValue(element, true);
        else
            this.list.clearSelection();
        // The context gets what the list actually selected, so the two stay in step even when the
        // element was not found.
        this.context.setSelection(this.list.getSelectedValue());
    }

    /** The editor is shown: it follows the project's changes. */
    public void activate() {
        // The guard keeps repeated activate calls from adding the listener twice. The rebuild
        // picks up changes made while the editor was inactive.
        if (!this.active) {
            this.active = true;
            this.model.getProject().addChangeListener(this.modelListener);
            rebuild();
        }
    }

    public void deactivate() {
        // Calling this while inactive does nothing.
        if (this.active) {
            this.active = false;
            this.model.getProject().removeChangeListener(this.modelListener);
        }
    }

    /** STORY_MAP_PRIMARY (the list) or STORY_MAP_SECONDARY (the toolbar): the part used last. */
    public int getInteractionMode() {
        return this.interactionMode;
    }

    public void dispose() {
        // Disposing only stops following the project's changes.
        deactivate();
    }
}
