/*
 * A transparent overlay on a layered pane that draws mapping lines between element views in two
 * panels. Callers register views with addElement or addConnection. showSetting then turns the
 * setting's class mappings into pairs of views by matching type names, and clicks on editable
 * views create more pairs. save turns the pairs made by clicks into class mappings on the setting,
 * so showSetting must come before save; clear resets everything.
 */
package app.mapping;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.datatable.ClassElement;
import app.datatable.ClassMapping;
import app.datatable.TransformSetting;
import app.view.ElementView;
import v.modelfilter.ModelFilter;

/**
 * The layer drawn over the source and target views of a setting: a line joins each source
 * element type to the target type it maps to. With editing allowed, a click on a source type then
 * on a target type adds a mapping; save writes the added mappings into the setting.
 */
public class MappingPanel extends JComponent {
	private final JLayeredPane pane;
	private final JPanel sourcePanel;
	private final JPanel targetPanel;
	private final List<ElementView> sources = new ArrayList<>();
	private final List<ElementView> targets = new ArrayList<>();
	/**
	 * Every pair that is drawn, whether it came from the setting or from clicks; element 0 is the
	 * source view and element 1 the target.
	 */
	private final List<ElementView[]> mappings = new ArrayList<>();
	/**
	 * The pairs made by clicks since the last save; isDirty and save read only these.
	 */
	private final List<ElementView[]> added = new ArrayList<>();
	private TransformSetting setting;
	/**
	 * The source view clicked last, waiting for a target click; null when none is pending.
	 */
	private ElementView chosen;

	public MappingPanel(JLayeredPane pane, JPanel sourcePanel, JPanel targetPanel) {
		this.pane = pane;
		this.sourcePanel = sourcePanel;
		this.targetPanel = targetPanel;
	}

	/** A layered pane whose layers all take its whole size. */
	public static JLayeredPane createPane() {
		// Every layer is stretched to the pane's full bounds, and the preferred size is the
		// largest preferred width and height of any layer, so the overlay always covers the views
		// beneath it.
		return new JLayeredPane() {
			@Override
			public void doLayout() {
				for (java.awt.Component c : getComponents()) {
					c.setBounds(0, 0, getWidth(), getHeight());
				}
			}

			@Override
			public java.awt.Dimension getPreferredSize() {
				java.awt.Dimension size = new java.awt.Dimension(0, 0);
				for (java.awt.Component c : getComponents()) {
					size.width = Math.max(size.width, c.getPreferredSize().width);
					size.height = Math.max(size.height, c.getPreferredSize().height);
				}
				return size;
			}
		};
	}

	/** A relationship type of one side; it is mapped as an element type is. */
	public void addConnection(app.view.ConnectionView view, boolean source, boolean editable) {
		// Connections share the element lists, so they are matched by type name in the same way as
		// elements.
		addElement(view, source, editable);
	}

	/** An element type of one side; with editable a click on it takes part in a new mapping. */
	public void addElement(final ElementView view, final boolean source, boolean editable) {
		(source ? this.sources : this.targets).add(view);
		// Views that are not editable still take part in the mappings shown, but clicks on them
		// are ignored.
		if (editable) {
			view.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					choose(view, source);
				}
			});
		}
	}

	private void choose(ElementView view, boolean source) {
		// A source click replaces any pending source, and a target click with nothing pending is
		// ignored; for example, clicking source A, then source B, then target X adds only B to X.
		if (source) {
			this.chosen = view;
		} else if (this.chosen != null) {
			ElementView[] pair = { this.chosen, view };
			this.mappings.add(pair);
			// The same array goes into both lists, so painting and saving see the same pair.
			this.added.add(pair);
			this.chosen = null;
		}
		repaint();
	}

	/** Shows the mappings of the setting between the element types added. */
	public void showSetting(TransformSetting setting) {
		this.setting = setting;
		// A mapping whose source or target type has no registered view is skipped without notice,
		// so views must be added before this call.
		for (ClassMapping mapping : setting.getClassMappings()) {
			ElementView from = find(this.sources, mapping.getSource().getModelType());
			ElementView to = find(this.targets, mapping.getTarget().getModelType());
			if (from != null && to != null) {
				this.mappings.add(new ElementView[] { from, to });
			}
		}
		repaint();
	}

	private static ElementView find(List<ElementView> views, String typeName) {
		for (ElementView view : views) {
			// The first view with an equal type name wins.
			if (view.getTypeName().equals(typeName)) {
				return view;
			}
		}
		return null;
	}

	/** Whether mappings were added and not saved. */
	public boolean isDirty() {
		return !this.added.isEmpty();
	}

	/** Writes the added mappings into the setting. */
	public void save() {
		for (ElementView[] pair : this.added) {
			// Each view's type name becomes a built-in filter paired with its model. The pairs
			// stay in mappings, so their lines remain after saving, and setting must already be
			// set by showSetting.
			this.setting.addClassMapping(new ClassMapping(
					ClassElement.of(ModelFilter.ofBuiltIn(pair[0].getTypeName()), pair[0].getModel()),
					ClassElement.of(ModelFilter.ofBuiltIn(pair[1].getTypeName()), pair[1].getModel())));
		}
		this.added.clear();
	}

	/** Forgets the element types and mappings shown. */
	public void clear() {
		this.sources.clear();
		this.targets.clear();
		this.mappings.clear();
		this.added.clear();
		this.chosen = null;
		this.setting = null;
		repaint();
	}

	@Override
	public boolean contains(int x, int y) {
		// clicks go through to the views below
		return false;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Draws on a copy of the graphics, so the colour and stroke changes do not affect other
		// painting; the copy is disposed of at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(new Color(0x1565c0));
		g2.setStroke(new BasicStroke(1.5f));
		for (ElementView[] pair : this.mappings) {
			Point from = anchor(pair[0], true);
			Point to = anchor(pair[1], false);
			g2.drawLine(from.x, from.y, to.x, to.y);
		}
		if (this.chosen != null) {
			// The pending source is outlined after its bounds are converted from its parent's
			// coordinates to the overlay's coordinates.
			Rectangle r = SwingUtilities.convertRectangle(this.chosen.getParent(), this.chosen.getBounds(), this);
			g2.draw(r);
		}
		g2.dispose();
	}

	private Point anchor(ElementView view, boolean right) {
		Rectangle r = SwingUtilities.convertRectangle(view.getParent(), view.getBounds(), this);
		// Sources anchor at the middle of their right edge and targets at the middle of their left
		// edge; for example, a target at x 300, y 40 with height 20 anchors at (300, 50).
		return new Point(right ? r.x + r.width : r.x, r.y + r.height / 2);
	}
}
