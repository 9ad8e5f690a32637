// Stand-in for the host application's plug-in API (com.vp.plugin.model.IUserActivity): a user activity of a story map, as plug-ins see it. Only the members the application's implementation overrides.
package com.vp.plugin.model;

import java.util.Iterator;

public interface IUserActivity extends IModelElement {

	void addStereotype(String name);

	void removeStereotype(String name);

	void addStereotype(IStereotype stereotype);

	void removeStereotype(IStereotype stereotype);

	boolean hasStereotype(String name);

	int stereotypeCount();

	Iterator stereotypeModelIterator();

	IStereotype[] toStereotypeModelArray();

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();

	int getQualityScore();

	String getQualityReason();
}
