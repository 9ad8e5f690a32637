// Stand-in for the host application's plug-in API (com.vp.plugin.model.IModelElement): the members the code calls.
package com.vp.plugin.model;

public interface IModelElement {

	String getId();

	String getModelType();

	String getName();
}
