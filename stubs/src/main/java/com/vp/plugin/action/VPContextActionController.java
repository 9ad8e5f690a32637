// Stand-in for the host application's plug-in API (com.vp.plugin.action.VPContextActionController).
package com.vp.plugin.action;

import java.awt.event.ActionEvent;

public interface VPContextActionController {

	void performAction(VPAction action, VPContext context, ActionEvent event);
}
