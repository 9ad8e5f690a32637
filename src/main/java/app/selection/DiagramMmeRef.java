/*
 * Adapts a Diagram to ColumnElement so it can fill a table row. Most queries pass straight to the
 * diagram, while this class adds a nickname and keeps the repository it was made with. The model
 * type is the fixed text "DiagramMme" for every instance.
 */
package app.selection;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.model.ModelRepository;

/**
 * A diagram standing as a row of a table of "DiagramMme" elements.
 */
public class DiagramMmeRef implements ColumnElement {
	private final Diagram diagram;

	private final ModelRepository repository;

	private String nickname;

	public DiagramMmeRef(Diagram diagram, ModelRepository repository) {
		this.diagram = diagram;
		this.repository = repository;
	}

	public String getModelType() { return "DiagramMme"; }

	public String getId() { return this.diagram.getId(); }

	public String getName() { return this.diagram.getName(); }

	/**
	 * Falls back to the diagram's current name while no nickname is set or after
	 * setNickname(null).
	 */
	public String getNickname() { return this.nickname != null ? this.nickname : this.diagram.getName(); }

	public void setNickname(String nickname) { this.nickname = nickname; }

	public DiagramElement getMetaModelElement() { return this.diagram; }

	/**
	 * Answers the same object as getOwner: the diagram's owner element.
	 */
	public ColumnElement getParentProxy() { return this.diagram.getOwnerElement(); }

	public String getParentId() { return this.diagram.getParentId(); }

	public DiagramElement getOwner() { return this.diagram.getOwnerElement(); }

	public ModelRepository getModelRepository() { return this.repository; }

	public String getAddress() { return this.diagram.getAddress(); }

	public int getModelIndex() { return this.diagram.getModelIndex(); }
}
