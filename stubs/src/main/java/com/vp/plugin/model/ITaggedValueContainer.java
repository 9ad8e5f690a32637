// Stand-in for the host application's plug-in API (com.vp.plugin.model.ITaggedValueContainer): the tagged values of an element, as plug-ins see them.
package com.vp.plugin.model;

public interface ITaggedValueContainer extends IModelElement {
}
