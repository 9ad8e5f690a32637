/*
 * Blocks form a tree through parent links, each tied to one method. addSubVertex creates each
 * statement bound to this block and keeps the statements in creation order.
 */
package flow.reaching;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A block of statements of a method, inside its parent block (none for the method's body).
 */
public class Block {
	private final MethodVertex method;
	private final Block parent;
	private final List<SubVertex> subVertices = new ArrayList<SubVertex>();

	public Block(MethodVertex method, Block parent) {
		this.method = method;
		this.parent = parent;
	}

	public MethodVertex getMethod() {
		return method;
	}

	public Block getParent() {
		return parent;
	}

	/** A new statement of the block. */
	public SubVertex addSubVertex() {
		SubVertex sub = new SubVertex(this);
		subVertices.add(sub);
		return sub;
	}

	/**
	 * A raw iterator over the live list, so removing through it removes the statement from the
	 * block.
	 */
	public Iterator subVertices() {
		return subVertices.iterator();
	}
}
