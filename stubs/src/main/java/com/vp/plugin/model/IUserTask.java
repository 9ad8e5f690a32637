// Stand-in for the host application's plug-in API (com.vp.plugin.model.IUserTask).
package com.vp.plugin.model;

public interface IUserTask extends IModelElement {
}
