// Stand-in for the host application's plug-in API (com.vp.plugin.model.IUserTask): a user task of a story map, as plug-ins see it.
package com.vp.plugin.model;

public interface IUserTask extends IModelElement {
}
