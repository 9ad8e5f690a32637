/*
 * Handles a timer tick for a ToggleController. It stops the controller's timer, then fires the
 * target only if the target's manager accepts it and its trigger is active, and otherwise
 * dismisses it.
 */
package diagram.displayoptions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
    final ToggleController controller;

    ToggleActionListener(ToggleController togglecontroller) {
        controller = togglecontroller;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        controller.timer.stop();
        // Because && short-circuits, isTriggerActive is not consulted when the manager refuses the
        // target.
        if (controller.target.manager.accepts(controller.target) && controller.target.isTriggerActive())
            controller.target.fire();
        else
            controller.target.dismiss();
    }
}
