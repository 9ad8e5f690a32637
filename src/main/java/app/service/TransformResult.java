/*
 * Holds a status code and an array of targets without changing them. getTargets returns the very
 * array passed in, so changes made to it show through.
 */
package app.service;

import app.datatable.TransformTarget;

/**
 * The answer of a target choice: its status (0 when chosen, else cancelled) and the targets.
 */
public class TransformResult {
	private final int status;
	private final TransformTarget[] targets;

	public TransformResult(int status, TransformTarget[] targets) {
		this.status = status;
		this.targets = targets;
	}

	public int getStatus() {
		return this.status;
	}

	public TransformTarget[] getTargets() {
		return this.targets;
	}
}
