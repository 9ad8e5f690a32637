/*
 * Has two modes, chosen by the constructor: a non-null direction gives a centred filled triangle,
 * and a null direction gives a line with a filled head at its end point, and paintIcon branches on
 * that. The setters return this for chaining and are read at paint time. headSize applies only to
 * the line, the colour to both modes, and the optional grey frame is drawn last over either.
 */
package app.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.Icon;

/**
 * A square icon showing either a filled triangle pointing one way (as on a drop-down button), or
 * a line from one point to another ending in an arrow head.
 */
public class ArrowIcon implements Icon {

    private final int size;
    private final ArrowDirection direction;
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;
    /**
     * Set to a third of the size by the line constructor; triangles leave it 0 and never read it.
     */
    private float headSize;
    private boolean bordered;
    private Color color = Color.darkGray;

    /** A triangle pointing in the direction. */
    public ArrowIcon(int size, ArrowDirection direction) {
        this.size = size;
        this.direction = direction;
        // Triangles never read the point fields; they are set to zero because final fields must be
        // assigned.
        this.x1 = 0f;
        this.y1 = 0f;
        this.x2 = 0f;
        this.y2 = 0f;
    }

    /** A line from (x1, y1) to (x2, y2) with its head at the second point. */
    public ArrowIcon(int size, float x1, float y1, float x2, float y2) {
        this.size = size;
        this.direction = null;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.headSize = size / 3f;
    }

    /** The length of the head's sides. */
    public ArrowIcon withHeadSize(float headSize) {
        this.headSize = headSize;
        return this;
    }

    /** Whether a frame is drawn around the icon. */
    public ArrowIcon bordered(boolean bordered) {
        this.bordered = bordered;
        return this;
    }

    public ArrowIcon colored(Color color) {
        this.color = color;
        return this;
    }

    @Override
    public int getIconWidth() {
        return this.size;
    }

    @Override
    public int getIconHeight() {
        return this.size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        // The finally block disposes the Graphics copy even if painting throws.
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(x, y);
            g2.setColor(this.color);
            if (this.direction != null) {
                // m is the centre and h a quarter of the size. For size 16, Up gives base corners
                // (4,10) and (12,10) and tip (8,6): a base of 8 and a height of 4.
                float m = this.size / 2f;
                float h = this.size / 4f;
                GeneralPath p = new GeneralPath();
                switch (this.direction) {
                    case Up:
                        p.moveTo(m - h, m + h / 2);
                        p.lineTo(m + h, m + h / 2);
                        p.lineTo(m, m - h / 2);
                        break;
                    case Down:
                        p.moveTo(m - h, m - h / 2);
                        p.lineTo(m + h, m - h / 2);
                        p.lineTo(m, m + h / 2);
                        break;
                    case Left:
                        p.moveTo(m + h / 2, m - h);
                        p.lineTo(m + h / 2, m + h);
                        p.lineTo(m - h / 2, m);
                        break;
                    // The default branch covers Right, so the tip points towards greater x.
                    default:
                        p.moveTo(m - h / 2, m - h);
                        p.lineTo(m - h / 2, m + h);
                        p.lineTo(m + h / 2, m);
                        break;
                }
                p.closePath();
                g2.fill(p);
            } else {
                // The line is stroked 1.5 wide while the head is filled, and the head covers the
                // line's end.
                g2.setStroke(new BasicStroke(1.5f));
                g2.draw(new Line2D.Float(this.x1, this.y1, this.x2, this.y2));
                // Each head side leaves the tip at 30 degrees either side of the reversed line
                // direction: from (2,8) to (14,8) the angle is 0, and with headSize 6 the corners
                // come out at about (8.80,11) and (8.80,5).
                double angle = Math.atan2(this.y2 - this.y1, this.x2 - this.x1);
                GeneralPath head = new GeneralPath();
                head.moveTo(this.x2, this.y2);
                head.lineTo((float) (this.x2 - this.headSize * Math.cos(angle - Math.PI / 6)),
                        (float) (this.y2 - this.headSize * Math.sin(angle - Math.PI / 6)));
                head.lineTo((float) (this.x2 - this.headSize * Math.cos(angle + Math.PI / 6)),
                        (float) (this.y2 - this.headSize * Math.sin(angle + Math.PI / 6)));
                head.closePath();
                g2.fill(head);
            }
            if (this.bordered) {
                g2.setStroke(new BasicStroke(1f));
                g2.setColor(Color.gray);
                // size - 1 keeps the frame's right and bottom edges inside the icon.
                g2.drawRect(0, 0, this.size - 1, this.size - 1);
            }
        } finally {
            g2.dispose();
        }
    }
}
