// Stand-in for the host application's plug-in API (com.vp.plugin.model.IEpic).
package com.vp.plugin.model;

public interface IEpic extends IModelElement {
}
