package v.canvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import app.datatable.DiagramElement;

/**
 * The canvas that a diagram is drawn on: each element of the diagram is a box with its name, at the
 * bounds kept in its x, y, width and height properties, or in a row where it has none.
 */
public class DiagramCanvas extends JComponent {
    private static final int GAP = 20;
    private static final int WIDTH = 120;
    private static final int HEIGHT = 50;

    private final DiagramElement diagram;

    public DiagramCanvas(DiagramElement diagram) {
        this.diagram = diagram;
        this.setName(diagram.getName());
        this.setBackground(Color.WHITE);
        this.setOpaque(true);
    }

    public DiagramElement getDiagram() {
        return this.diagram;
    }

    /** The bounds of the index-th element of the diagram. */
    public Rectangle getBounds(DiagramElement shape, int index) {
        int width = shape.getModelPropertyAsInt("width");
        int height = shape.getModelPropertyAsInt("height");
        if (width <= 0 || height <= 0) {
            return new Rectangle(GAP + index * (WIDTH + GAP), GAP, WIDTH, HEIGHT);
        }
        return new Rectangle(shape.getModelPropertyAsInt("x"), shape.getModelPropertyAsInt("y"), width, height);
    }

    @Override
    public Dimension getPreferredSize() {
        Rectangle all = new Rectangle(0, 0, 400, 300);
        DiagramElement[] shapes = this.diagram.toChildrenArray();
        for (int i = 0; i < shapes.length; i++) {
            all.add(this.getBounds(shapes[i], i));
        }
        return new Dimension(all.width + GAP, all.height + GAP);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(this.getBackground());
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        FontMetrics metrics = g.getFontMetrics();
        DiagramElement[] shapes = this.diagram.toChildrenArray();
        for (int i = 0; i < shapes.length; i++) {
            Rectangle box = this.getBounds(shapes[i], i);
            g.setColor(new Color(255, 255, 220));
            g.fillRect(box.x, box.y, box.width, box.height);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(box.x, box.y, box.width, box.height);
            String name = String.valueOf(shapes[i].getName());
            g.drawString(name, box.x + (box.width - metrics.stringWidth(name)) / 2,
                    box.y + (box.height + metrics.getAscent()) / 2 - 2);
        }
    }
}
