/*
 * Controller for the business layer's configure item. When run, it calls
 * DiagramOptionsMenu.access$400 on the shared menu host with 0, whereas the application-layer
 * counterpart passes 1.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import diagram.action.BaseFunction;

import java.awt.event.ActionEvent;

class ConfigureBusinessLayerAction extends BaseFunction {
    final BusinessLayerMenuListener menuListener;

    ConfigureBusinessLayerAction(BusinessLayerMenuListener businesslayermenulistener) {
        super();
        menuListener = businesslayermenulistener;
    }

    @Override
    public void performAction(VPAction vpaction, VPContext vpcontext, ActionEvent actionevent) {
        DiagramOptionsMenu.access$400(menuListener.menuHost, 0);
    }
}
