/*
 * Stand-in for the process engine (a host that runs a project's processes, their executions,
 * workflows and workflow steps; not part of this program): it takes each run handed to it and
 * answers that it is done. Nothing is run.
 */
package com.vp.vpserver.standin;

public final class ProcessEngine {

	private ProcessEngine() {
	}

	/** Takes the run of what (a process, an execution...) of the id; answers whether it is done. */
	public static boolean run(String what, Object id) {
		return true;
	}
}
