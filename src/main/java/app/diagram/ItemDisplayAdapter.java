/*
 * Supplies renderer data for named items: the icon comes from the shared IconProvider and the
 * label is the item's nickname, while the renderer itself is left unchanged.
 */
package app.diagram;

import java.awt.Component;

import javax.swing.Icon;

import app.browser2.ItemRenderer;
import app.datatable.NamedItem;
import app.icons.IconProvider;

class ItemDisplayAdapter implements ItemRenderer<NamedItem> {
	final OwnerPanel owner;

	ItemDisplayAdapter(OwnerPanel owner) {
		super();
		this.owner = owner;
	}

	public void configureRenderer(NamedItem item, Component renderer) {

	}

	public Icon getIcon(NamedItem i) {
		return IconProvider.getInstance().getIcon(i);

	}

	public String getLabel(NamedItem i) {
		return i.getNickname();
	}

}
