/*
 * Wraps an "Epic" element; the only behaviour is that inherited from ModelElementImpl.
 */
package activity;

import com.vp.plugin.model.IEpic;

import app.datatable.DiagramElement;

/**
 * An "Epic" element behind IEpic.
 */
public class EpicImpl extends ModelElementImpl implements IEpic {

	public EpicImpl(DiagramElement model) {
		super(model);
	}
}
