// Stand-in for the host application's plug-in API (com.vp.plugin.model.IStereotype): the members the code calls.
package com.vp.plugin.model;

public interface IStereotype extends IModelElement {

	/** The model type the stereotype applies to. */
	String getBaseType();
}
