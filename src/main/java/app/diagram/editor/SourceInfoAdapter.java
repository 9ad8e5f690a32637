/*
 * Presents a NamedUrlItem as a LinkedItem by forwarding id, hidden flag and label to it. The owner
 * canvas is only stored and not used by these methods.
 */
package app.diagram.editor;

/**
 * The linked item answered after a step-artifact popup action changed an ad hoc artifact: the item built after the change.
 */
class SourceInfoAdapter implements LinkedItem {
	private final ProcessCanvas owner;
	private final NamedUrlItem item;

	SourceInfoAdapter(ProcessCanvas owner, NamedUrlItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public String getId() {
		return this.item.getId();
	}

	@Override
	public boolean isHidden() {
		return this.item.isHidden();
	}

	@Override
	public String getLabel() {
		return this.item.getLabel();
	}
}
