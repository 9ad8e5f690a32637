/*
 * Immutable holder that answers the NamedUrlItem calls straight from its constructor arguments.
 * The binding id serves as both id and url, the artifact name as label and name, and the artifact
 * id as icon name. The thumbnail string is returned as the description, and the svg flag answers
 * the two visibility questions.
 */
package app.diagram.editor;

/**
 * An ad hoc artifact item of the process canvas: the binding ref id, the artifact id and name and its thumbnail.
 */
class ThumbnailInfo implements NamedUrlItem {
	private final ProcessCanvas owner;
	private final String bindingId;
	private final String artifactId;
	private final String artifactName;
	private final String thumbnail;
	private final boolean svg;

	ThumbnailInfo(ProcessCanvas owner, String bindingId, String artifactId, String artifactName, String thumbnail, boolean svg) {
		this.owner = owner;
		this.bindingId = bindingId;
		this.artifactId = artifactId;
		this.artifactName = artifactName;
		this.thumbnail = thumbnail;
		this.svg = svg;
	}

	@Override
	public String getId() {
		return this.bindingId;
	}

	@Override
	public boolean isHidden() {
		return this.svg;
	}

	@Override
	public String getLabel() {
		return this.artifactName;
	}

	@Override
	public String getUrl() {
		// Returns the same binding id as getId, so an item's id and url are always equal.
		return this.bindingId;
	}

	@Override
	public String getIconName() {
		return this.artifactId;
	}

	@Override
	public String getName() {
		return this.artifactName;
	}

	@Override
	public String getDescription() {
		return this.thumbnail;
	}

	@Override
	public boolean isVisible() {
		return this.svg;
	}
}
