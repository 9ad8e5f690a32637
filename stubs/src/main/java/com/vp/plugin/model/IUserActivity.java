// Stand-in for the host application's plug-in API (com.vp.plugin.model.IUserActivity).
package com.vp.plugin.model;

public interface IUserActivity extends IModelElement {
}
