// Stand-in for the host application's plug-in API (com.vp.plugin.action.VPContext): where an action was invoked.
package com.vp.plugin.action;

public interface VPContext {
}
