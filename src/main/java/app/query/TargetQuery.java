/*
 * Fluent holder of the settings for choosing target diagrams: each setter stores one value and
 * returns this, and build returns the same object unchanged. The parent component and renderer are
 * fixed at construction, multiple selection starts as false and options start as an empty array.
 */
package app.query;

import java.awt.Component;

import app.datatable.TransformTarget;
import app.etl.DiagramRenderer;

/**
 * A request for the choice of target diagrams among those of a project, built step by step.
 */
public class TargetQuery {
	private final Component parent;
	private final DiagramRenderer renderer;
	private boolean multiple;
	private String typeFilter;
	private Object scope;
	private TransformTarget target;
	private int[] options = new int[0];

	public TargetQuery(Component parent, DiagramRenderer renderer) {
		this.parent = parent;
		this.renderer = renderer;
	}

	public TargetQuery setMultiple(boolean multiple) {
		this.multiple = multiple;
		return this;
	}

	/** Only diagrams of this type are offered; null for any. */
	public TargetQuery setTypeFilter(String typeFilter) {
		this.typeFilter = typeFilter;
		return this;
	}

	/** The element the diagrams are looked for under; null for the whole project. */
	public TargetQuery setParent(Object scope) {
		// Stored in the scope field, apart from the component given to the constructor, which is
		// what getParent returns.
		this.scope = scope;
		return this;
	}

	/** The target chosen at first, or null. */
	public TargetQuery setTarget(TransformTarget target) {
		this.target = target;
		return this;
	}

	public TargetQuery setOptions(int[] options) {
		// The array is kept as given, without a copy, and null is accepted.
		this.options = options;
		return this;
	}

	/** The request as set. */
	public TargetQuery build() {
		return this;
	}

	public Component getParent() {
		return this.parent;
	}

	public DiagramRenderer getRenderer() {
		return this.renderer;
	}

	public boolean isMultiple() {
		return this.multiple;
	}

	public String getTypeFilter() {
		return this.typeFilter;
	}

	public TransformTarget getTarget() {
		return this.target;
	}
}
