// Stand-in for the host application's plug-in API (com.vp.plugin.action.VPAction): an action of a menu or toolbar.
package com.vp.plugin.action;

public interface VPAction {
}
