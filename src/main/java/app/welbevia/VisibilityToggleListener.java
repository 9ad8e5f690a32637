/*
 * Keeps the panel's toggled component visible exactly while its toggle box is selected, reading
 * the box itself on each item event rather than the event's state.
 */
package app.welbevia;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class VisibilityToggleListener
    implements ItemListener
{
    final OptionsPanel panel;
    final OptionsDialog dialog;


    VisibilityToggleListener(OptionsPanel optionsPanel, OptionsDialog optionsDialog) {
        panel = optionsPanel;
        dialog = optionsDialog;
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        if (panel.toggleBox.isSelected())
            panel.toggledComponent.setVisible(true);
        else
            panel.toggledComponent.setVisible(false);


    }
}
