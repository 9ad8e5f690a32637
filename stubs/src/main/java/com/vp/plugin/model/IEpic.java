// Stand-in for the host application's plug-in API (com.vp.plugin.model.IEpic): an epic of a story map, as plug-ins see it.
package com.vp.plugin.model;

public interface IEpic extends IModelElement {
}
