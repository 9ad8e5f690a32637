// Stand-in for the host application's plug-in API (com.vp.plugin.model.IStereotype): a stereotype as plug-ins see it.
package com.vp.plugin.model;

public interface IStereotype extends IModelElement {

	/** The model type the stereotype applies to. */
	String getBaseType();
}
