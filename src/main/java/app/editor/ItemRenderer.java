/*
 * Sizes and paints compartment lines from an ItemModel. Each line's font comes from its element:
 * bold for a heading, italic when the element's abstract property is true, and the base font
 * otherwise. Member labels get a four-space indent. getPreferredSize and paintComponent walk the
 * lines with the same font and label rules, so the painted text fits the reported size.
 */
package app.editor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;

import app.datatable.DiagramElement;
import app.shape.DiagramShape;

/**
 * Draws the lines of a shape's compartments, one under the other: headings in bold, members in
 * the font fontFor gives them (italic for an abstract member).
 */
public class ItemRenderer extends JComponent {
    private final DiagramShape forward;
    private final ItemModel model;

    public ItemRenderer(DiagramShape forward, ItemModel model) {
        this.forward = forward;
        this.model = model;
        // The base font, 12-point plain sans serif, from which the bold and italic variants are
        // derived.
        this.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
    }

    /** The shape whose compartments are drawn. */
    public DiagramShape getForward() {
        return this.forward;
    }

    /** The font of the line of the node: italic for an abstract member, bold for a heading. */
    protected Font fontFor(DiagramElement node) {
        if (node == null) {
            return this.getFont().deriveFont(Font.BOLD);
        }
        return node.getModelPropertyAsBoolean("abstract") ? this.getFont().deriveFont(Font.ITALIC) : this.getFont();
    }

    /** The font the line of the index is drawn in. */
    public Font getLineFont(int index) {
        return this.fontFor(this.model.getItemElement(index));
    }

    @Override
    public Dimension getPreferredSize() {
        int width = 0;
        int height = 0;
        for (int i = 0; i < this.model.getItemCount(); i++) {
            FontMetrics metrics = this.getFontMetrics(this.getLineFont(i));
            width = Math.max(width, metrics.stringWidth(this.label(i)));
            height += metrics.getHeight();
        }
        return new Dimension(width + 8, height + 4);
    }

    private String label(int index) {
        String label = this.model.getItemLabel(index);
        // The indent is part of the label, so it also counts in the preferred width.
        return this.model.getItemElement(index) == null ? label : "    " + label;
    }

    @Override
    protected void paintComponent(Graphics g) {
        int y = 2;
        for (int i = 0; i < this.model.getItemCount(); i++) {
            g.setFont(this.getLineFont(i));
            FontMetrics metrics = g.getFontMetrics();
            g.setColor(this.getForeground());
            // drawString places text by its baseline, so the ascent is added to the line's top.
            g.drawString(this.label(i), 4, y + metrics.getAscent());
            y += metrics.getHeight();
        }
    }
}
