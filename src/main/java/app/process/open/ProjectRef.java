/*
 * Immutable pair of an export file creator and a display name, both set once in the constructor
 * and only read afterwards.
 */
package app.process.open;

import app.architecture.ExportFileCreator;

public class ProjectRef {
	private final ExportFileCreator project;
	private final String name;
	
	public ProjectRef(ExportFileCreator project, String name) {
		this.project = project;
		this.name = name;
	}

	public ExportFileCreator getProject() {
		return project;
	}

	public String getName() {
		return name;
	}

	
}
