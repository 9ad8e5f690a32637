/*
 * Holds an editor reference; DiagramEditor uses an instance as its render lock.
 */
package app.diagram.editor;

class OwnerHolder {
	final DiagramEditor owner;

	OwnerHolder(DiagramEditor owner) {
		this.owner = owner;
	}
}
