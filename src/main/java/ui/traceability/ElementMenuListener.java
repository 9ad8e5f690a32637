/*
 * Fills an element's submenu with its entries only when the user first opens it, so menus for
 * elements never opened are never built.
 */
package ui.traceability;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.actions.ElementMenus;
import app.datatable.Diagram;
import app.datatable.ModelElement;

class ElementMenuListener implements MenuListener
{
	final JMenu menu;
	final Diagram dia;
	final ModelElement item;
	final Component containerComp;
	final TraceabilityVisualizeMenu owner;

	ElementMenuListener(TraceabilityVisualizeMenu owner, JMenu menu, Diagram dia, ModelElement item, Component containerComp)
	{
		this.owner = owner;
		this.menu = menu;
		this.dia = dia;
		this.item = item;
		this.containerComp = containerComp;
	}

	@Override
	public void menuSelected(MenuEvent e)
	{
		// The listener removes itself before populating, so later openings keep the entries
		// already added and do not add them again.
		menu.removeMenuListener(this);
		ElementMenus.populate(menu, dia, item, containerComp);
	}

	@Override
	public void menuDeselected(MenuEvent e)
	{
	}

	@Override
	public void menuCanceled(MenuEvent e)
	{
	}

}
