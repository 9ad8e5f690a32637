// Stand-in for the host application's plug-in API (com.vp.plugin.model.ITaggedValueContainer).
package com.vp.plugin.model;

public interface ITaggedValueContainer extends IModelElement {
}
