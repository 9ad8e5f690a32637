// Stand-in for the host application's plug-in API (com.vp.plugin.model.IModelElement): a model element as plug-ins see it.
package com.vp.plugin.model;

public interface IModelElement {
}
