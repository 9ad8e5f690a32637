/*
 * Lays the steps out into a bounds array whose indexes match the steps, then paints from those
 * rectangles and hit-tests clicks against them. Layout is redone whenever the steps or the text
 * size change, which happens through the steps, the font style or the font size. The other format
 * setters only repaint. In flow mode a line joins each step to the one before it; in storyboard
 * mode frames wrap three to a row and are not joined. The highlight goes to the step that is the
 * same object as the selected one.
 */
package app.scenario;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JComponent;

import app.datatable.DiagramElement;

/**
 * One view of the steps of a scenario: each step a shape with its text, one after another (in a
 * row, or a column when vertical), joined by lines; or, as a storyboard, the steps as frames in
 * rows. The shapes take the format applied to the view (font style and size, text alignment,
 * cloud and cloud border behind the text, shape and line style); the selected step is drawn
 * highlighted.
 */
public class ScenarioComponent extends JComponent {

    /**
     * GAP is both the margin around the drawing and the space between shapes; PADDING is the inset
     * of the text inside a shape.
     */
    private static final int GAP = 24;
    private static final int PADDING = 8;

    private final boolean storyboard;
    /**
     * steps and bounds are parallel: bounds[i] is where steps[i] is drawn. layoutSteps rebuilds
     * bounds from steps so that painting and hit-testing agree.
     */
    private DiagramElement[] steps = new DiagramElement[0];
    private Rectangle[] bounds = new Rectangle[0];
    private boolean vertical;
    private boolean numbered = true;
    private DiagramElement selected;
    /**
     * fontStyle goes straight to Font as its style bits. The other style codes are read in
     * paintComponent and paintStep to choose alignment, fill, border, shape and line pattern.
     */
    private byte fontStyle;
    private byte textStyle;
    private byte cloudStyle = 1;
    private byte cloudBorderStyle = 1;
    private byte shapeStyle = 1;
    private byte lineStyle;
    private int fontSize = 12;
    /**
     * The last font size taken from the layout options. It is -1 until the first setSteps, so that
     * first call always adopts the layout size.
     */
    private int layoutFontSize = -1;

    /** A flow of steps, or a storyboard of frames. */
    public ScenarioComponent(boolean storyboard) {
        this.storyboard = storyboard;
        setOpaque(true);
        setBackground(Color.WHITE);
        setFocusable(true);
    }

    /** Shows the steps, laid out as the options say. */
    public void setSteps(DiagramElement[] steps, ScenarioLayoutOptions layout, ScenarioOptions options) {
        this.steps = steps;
        this.vertical = layout.isVertical();
        // Adopts the layout's size only when it differs from the last one adopted. This way a size
        // set through setFontSize survives rebuilds that pass the same layout options.
        if (layout.getFontSize() != layoutFontSize) {
            layoutFontSize = layout.getFontSize();
            this.fontSize = layoutFontSize;
        }
        this.numbered = options.isShowStepNumbers();
        layoutSteps();
    }

    public DiagramElement[] getSteps() {
        return steps;
    }

    public void setSelected(DiagramElement step) {
        this.selected = step;
        repaint();
    }

    public DiagramElement getSelected() {
        return selected;
    }

    /** Scrolls the selected step into view. */
    public void scrollToSelected() {
        // Compares steps by reference. With no selection or no match, nothing scrolls.
        for (int i = 0; i < bounds.length; i++) {
            if (steps[i] == selected)
                scrollRectToVisible(bounds[i]);
        }
    }

    /** The step drawn at the point, or null. */
    public DiagramElement stepAt(int x, int y) {
        // Rectangles are tested in layout order and the first hit wins. A point in a gap between
        // shapes returns null.
        for (int i = 0; i < bounds.length; i++) {
            if (bounds[i].contains(x, y))
                return steps[i];
        }
        return null;
    }

    public void setFontStyle(byte style) {
        this.fontStyle = style;
        layoutSteps();
    }

    public void setTextStyle(byte style) {
        this.textStyle = style;
        repaint();
    }

    public void setCloudStyle(byte cloud) {
        this.cloudStyle = cloud;
        repaint();
    }

    public void setCloudBorderStyle(byte cloud) {
        this.cloudBorderStyle = cloud;
        repaint();
    }

    public void setShapeStyle(byte shape) {
        this.shapeStyle = shape;
        repaint();
    }

    public void setLineStyle(byte style) {
        this.lineStyle = style;
        repaint();
    }

    public void setFontSize(int size) {
        this.fontSize = size;
        layoutSteps();
    }

    public int getFontSize() {
        return fontSize;
    }

    private Font stepFont() {
        return new Font(Font.SANS_SERIF, fontStyle, fontSize);
    }

    private String textOf(int index) {
        // A null name shows as empty text. Numbering is one-based: index 0 named "Login" shows as
        // "1. Login".
        String name = steps[index].getName() == null ? "" : steps[index].getName();
        return numbered ? (index + 1) + ". " + name : name;
    }

    private void layoutSteps() {
        // Measures with the component's own getFontMetrics, so layout can run before the component
        // has ever been painted.
        FontMetrics metrics = getFontMetrics(stepFont());
        bounds = new Rectangle[steps.length];
        int x = GAP, y = GAP, width = 0, height = 0;
        int frameWidth = 0;
        // The first pass finds the widest text plus padding, so all storyboard frames share one
        // width of at least 120.
        for (int i = 0; i < steps.length; i++)
            frameWidth = Math.max(frameWidth, metrics.stringWidth(textOf(i)) + 2 * PADDING);
        for (int i = 0; i < steps.length; i++) {
            // Flow example: text 50 pixels wide with a font height of 15 gives a 66×31 shape. In a
            // row, the next shape starts at x = 24 + 66 + 24 = 114.
            int w = storyboard ? Math.max(frameWidth, 120) : metrics.stringWidth(textOf(i)) + 2 * PADDING;
            int h = storyboard ? metrics.getHeight() * 4 : metrics.getHeight() + 2 * PADDING;
            // The storyboard wraps before every third frame. With a font height of 15 each frame
            // is 60 tall, so rows start at y = 24, 108 and 192, and frames 0, 3 and 6 start at x =
            // 24.
            if (storyboard && i > 0 && i % 3 == 0) {
                x = GAP;
                y += h + GAP;
            }
            bounds[i] = new Rectangle(x, y, w, h);
            // width and height track the far edge plus a trailing GAP. The preferred size is at
            // least 200×80, so an empty scenario still has an area, and revalidate lets an
            // enclosing scroll pane take up the new size.
            width = Math.max(width, x + w + GAP);
            height = Math.max(height, y + h + GAP);
            if (storyboard || !vertical)
                x += w + GAP;
            else
                y += h + GAP;
        }
        setPreferredSize(new Dimension(Math.max(width, 200), Math.max(height, 80)));
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // Draws on a copy of the Graphics and disposes it in finally, so the hints, font and
        // stroke set here do not carry over to the caller's Graphics.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Clears the whole area itself because the component declares itself opaque.
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(stepFont());
            // Line style 1 is a 6-on, 4-off dash, 2 is a 1-on, 3-off dash, and any other value is
            // a solid 1-pixel line. The same stroke draws both connectors and borders.
            Stroke line = lineStyle == 1 ? new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {6f, 4f}, 0f)
                : lineStyle == 2 ? new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {1f, 3f}, 0f)
                : new BasicStroke(1f);
            for (int i = 0; i < bounds.length; i++) {
                Rectangle r = bounds[i];
                // In a column, a connector runs from the previous shape's bottom centre to this
                // shape's top centre; in a row, from its right middle to this shape's left middle.
                // It is drawn just before this step's shape.
                if (!storyboard && i > 0) {
                    Rectangle p = bounds[i - 1];
                    g.setColor(Color.GRAY);
                    g.setStroke(line);
                    if (vertical)
                        g.drawLine(p.x + p.width / 2, p.y + p.height, r.x + r.width / 2, r.y);
                    else
                        g.drawLine(p.x + p.width, p.y + p.height / 2, r.x, r.y + r.height / 2);
                }
                paintStep(g, i, r, line);
            }
        } finally {
            g.dispose();
        }
    }

    private void paintStep(Graphics2D g, int index, Rectangle r, Stroke line) {
        // Shape style 1 rounds corners with a 14-pixel arc, 2 draws an ellipse, and any other
        // value gives square corners. The selected step's fill overrides the cloud fill, and cloud
        // style 0 leaves the shape white.
        int arc = shapeStyle == 1 ? 14 : 0;
        Color fill = steps[index] == selected ? new Color(0xCCE0FF) : cloudStyle == 0 ? Color.WHITE : new Color(0xFFF8DC);
        g.setColor(fill);
        if (shapeStyle == 2)
            g.fillOval(r.x, r.y, r.width, r.height);
        else
            g.fillRoundRect(r.x, r.y, r.width, r.height, arc, arc);
        // Border style 0 draws no border. Style 2 always uses a 14-pixel arc, so even a square
        // shape gets a rounded border.
        if (cloudBorderStyle != 0) {
            g.setColor(Color.DARK_GRAY);
            g.setStroke(line);
            if (shapeStyle == 2)
                g.drawOval(r.x, r.y, r.width, r.height);
            else
                g.drawRoundRect(r.x, r.y, r.width, r.height, cloudBorderStyle == 2 ? 14 : arc, cloudBorderStyle == 2 ? 14 : arc);
        }
        g.setColor(Color.BLACK);
        FontMetrics metrics = g.getFontMetrics();
        String text = textOf(index);
        int textWidth = metrics.stringWidth(text);
        // Text style 1 centres, 2 right-aligns inside the padding, and any other value
        // left-aligns. For example, 60-pixel text in a 120-wide frame is centred 30 pixels in.
        // Storyboard text sits at the top of its frame, while flow text is centred vertically.
        int x = textStyle == 1 ? r.x + (r.width - textWidth) / 2 : textStyle == 2 ? r.x + r.width - PADDING - textWidth : r.x + PADDING;
        int y = storyboard ? r.y + PADDING + metrics.getAscent() : r.y + (r.height - metrics.getHeight()) / 2 + metrics.getAscent();
        g.drawString(text, x, y);
    }
}
