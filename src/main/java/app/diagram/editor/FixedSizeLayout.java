/*
 * Layout manager that ignores the container's size. The preferred and minimum sizes are both the
 * fixed width and height, and every child is placed at the top-left corner at that size, so
 * children overlap.
 */
package app.diagram.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays every child out at one fixed size, whatever the size of the container.
 */
class FixedSizeLayout implements LayoutManager {
	final int width;
	final int height;

	FixedSizeLayout(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Keeps no per-component constraints, so adding and removing a component needs no bookkeeping.
	 */
	@Override
	public void addLayoutComponent(String name, Component component) {
	}

	@Override
	public void removeLayoutComponent(Component component) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(this.width, this.height);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(this.width, this.height);
	}

	@Override
	public void layoutContainer(Container parent) {
		for (Component component : parent.getComponents()) {
			component.setBounds(0, 0, this.width, this.height);
		}
	}
}
