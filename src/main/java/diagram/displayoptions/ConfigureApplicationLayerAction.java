/*
 * Controller for the application layer's configure item. When run, it calls
 * DiagramOptionsMenu.access$400 on the shared menu host with 1, whereas the business-layer
 * counterpart passes 0.
 */
package diagram.displayoptions;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;
import diagram.action.BaseFunction;

import java.awt.event.ActionEvent;

class ConfigureApplicationLayerAction extends BaseFunction {
    final ApplicationLayerMenuListener menuListener;

    ConfigureApplicationLayerAction(ApplicationLayerMenuListener applicationlayermenulistener) {
        super();
        menuListener = applicationlayermenulistener;
    }

    @Override
    public void performAction(VPAction vpaction, VPContext vpcontext, ActionEvent actionevent) {
        DiagramOptionsMenu.access$400(menuListener.menuHost, 1);
    }
}
