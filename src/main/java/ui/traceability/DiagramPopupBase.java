/*
 * A base panel for a popup tied to a diagram selection. It holds one button with the title, and a
 * click on it runs showMenu. The panel starts hidden. On every selection change it stores the
 * selection, then either sizes itself, shows itself and calls repositionToFocus, or hides.
 * Subclasses supply the placement and the menu, and may narrow canShowMenu.
 */
package ui.traceability;

import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;

import app.frame.DiagramFrame;
import app.selection.SelectionChange;

/**
 * A small title shown next to the selection of a diagram while the selection offers a menu; a
 * click on it shows the menu.
 */
public abstract class DiagramPopupBase extends JPanel
{
	/** The frame of the diagram the popup is shown in, or null. */
	protected final DiagramFrame frame;
	/** The selection the popup is shown for, or null. */
	protected SelectionChange selection;
	/** Where the popup goes, as computed from the selection. */
	protected final Point position = new Point();

	protected DiagramPopupBase(DiagramFrame frame, LayoutManager layout, String title)
	{
		super(layout);
		this.frame = frame;
		JButton button = new JButton(title);
		button.addActionListener(e -> showMenu());
		add(button);
		// The popup stays hidden until a selection with a menu arrives.
		setVisible(false);
	}

	/** Shows the popup at the new selection when it offers a menu, else hides it. */
	protected void onSelectionChanged(SelectionChange selection)
	{
		// The selection is stored before canShowMenu runs, so overrides test the new one. A null
		// selection hides the popup.
		this.selection = selection;
		if (canShowMenu())
		{
			// The size is set before repositionToFocus runs, so the placement can use the popup's
			// own width and height.
			setSize(getPreferredSize());
			setVisible(true);
			repositionToFocus();
		} else
		{
			setVisible(false);
		}
	}

	/** Whether there is a selection to show a menu for. */
	protected boolean canShowMenu()
	{
		return selection != null;
	}

	/** Places the popup at the selection. */
	public abstract void repositionToFocus();

	/** Shows the menu of the selection. */
	public abstract void showMenu();
}
