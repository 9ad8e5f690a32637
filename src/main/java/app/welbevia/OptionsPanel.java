/*
 * Lists every project element that WebModelStore counts as a web model, one "type: nickname" line
 * each, under a check box that starts ticked. A VisibilityToggleListener built with this panel and
 * the dialog reacts to the check box. The check box and the scrolled list are package-visible
 * fields.
 */
package app.welbevia;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.datatable.DiagramElement;
import app.i18n.Messages;
import app.model.ModelRepository;

/**
 * The web-model options of a project: a check box that shows or hides the list of the project's
 * web models.
 */
public class OptionsPanel extends JPanel {
    final JCheckBox toggleBox = new JCheckBox(Messages.get("Show web models"), true);
    /**
     * This is the scroll pane around the list, which is the part the check box shows or hides.
     */
    final Component toggledComponent;

    public OptionsPanel(ModelRepository project, OptionsDialog dialog) {
        super(new BorderLayout());
        DefaultListModel<String> models = new DefaultListModel<String>();
        // The list is filled once at construction, so later changes in the project do not appear
        // in it.
        for (DiagramElement element : project.getAllElements()) {
            if (WebModelStore.isWebModel(element))
                models.addElement(element.getModelType() + ": " + element.getNickname());
        }
        this.toggledComponent = new JScrollPane(new JList<String>(models));
        this.toggleBox.addItemListener(new VisibilityToggleListener(this, dialog));
        add(this.toggleBox, BorderLayout.NORTH);
        add(this.toggledComponent, BorderLayout.CENTER);
    }


}
