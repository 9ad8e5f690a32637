/*
 * Immutable value for a work item that was just made: id, name and thumbnail are fixed at
 * construction. The id serves as both id and key, and the name as both label and name, so each
 * pair always agrees.
 */
package app.diagram.editor;

/**
 * The work item answered to the page after a trapezoid work item or a work item card was made: the id and name of the
 * element and its thumbnail.
 */
class TreeItem implements NamedTreeItem, CardItem {
	private final ProcessCanvas owner;
	private final String id;
	private final String name;
	private final String thumbnail;
	private final boolean svgThumbnail;

	TreeItem(ProcessCanvas owner, String id, String name, String thumbnail, boolean svgThumbnail) {
		this.owner = owner;
		this.id = id;
		this.name = name;
		this.thumbnail = thumbnail;
		this.svgThumbnail = svgThumbnail;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public boolean isHidden() {
		return this.svgThumbnail;
	}

	@Override
	public String getLabel() {
		return this.name;
	}

	@Override
	public String getKey() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getDescription() {
		// The description is the thumbnail string, unchanged.
		return this.thumbnail;
	}

	@Override
	public boolean isVisible() {
		return this.svgThumbnail;
	}
}
