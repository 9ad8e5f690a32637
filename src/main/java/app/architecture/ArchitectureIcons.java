/*
 * Builds icons from the basic glyph classes, mostly by layering them in a CompositeIcon at offsets
 * taken from the size. Artifact icons are chosen by the artifact's class. Diagram icons and view
 * icons share one drawing: a frame with an initial. Only the report icon is painted once into an
 * image.
 */
package app.architecture;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.datatable.DiagramArtifact;
import app.datatable.MetaModelElement;
import app.datatable.PartArtifact;
import app.icons.ArrowDirection;
import app.icons.ArrowIcon;
import app.icons.CircleIcon;
import app.icons.CompositeIcon;
import app.icons.DocumentIcon;
import app.icons.FrameIcon;
import app.icons.IconLayer;
import app.icons.PartIcon;
import app.icons.TextIcon;

/**
 * The icons of process artifacts, deliverables, inputs and outputs, data sources and the
 * artifact types of the "Add Artifact" menu, drawn from the icon glyphs at a size.
 */
public final class ArchitectureIcons
{
    private ArchitectureIcons()
    {
    }

    /** The icon of the artifact's kind. */
    public static Icon artifactIcon(MetaModelElement artifact, int size)
    {
        // Anything that is neither a part artifact nor a diagram artifact, null included, gets the
        // document icon.
        if (artifact instanceof PartArtifact)
            return new PartIcon(size);
        if (artifact instanceof DiagramArtifact)
            return diagramTypeIcon(((DiagramArtifact) artifact).getDiagramType(), size);
        return new DocumentIcon(size);
    }

    /** An output: an arrow leaving, in the colour. */
    public static Icon outputIcon(int size, Color color)
    {
        return new ArrowIcon(size, ArrowDirection.Right).colored(color);
    }

    /** An input: an arrow coming in, in the colour. */
    public static Icon inputIcon(int size, Color color)
    {
        return new ArrowIcon(size, ArrowDirection.Left).colored(color);
    }

    public static ImageIcon reportIcon(int size)
    {
        // A half-size framed frame sits over the document, a quarter of the size across and a
        // third of it down. At size 24, that is a 12 frame at (6, 8).
        return toImage(new CompositeIcon(new IconLayer[]{
                new IconLayer(new DocumentIcon(size), 0.0f, 0.0f),
                new IconLayer(new FrameIcon(size / 2).framed(), size / 4.0f, size / 3.0f)}));
    }

    public static Icon deliverableIcon(int size)
    {
        return new DocumentIcon(size);
    }

    public static Icon dataSourceIcon()
    {
        // Always 16 by 16, whatever size the other icons use.
        return new CircleIcon(16, 16);
    }

    /** The icon of a diagram type: a frame with the type's initial. */
    public static Icon diagramTypeIcon(String diagramType, int size)
    {
        // A null or empty type shows "?"; otherwise the type's first character is shown as given,
        // not upper-cased.
        String initial = diagramType == null || diagramType.isEmpty() ? "?" : diagramType.substring(0, 1);
        // At size 16, the text size argument is 9.6, and the text is placed at (4, 2.67) inside
        // the full-size frame.
        return new CompositeIcon(new IconLayer[]{
                new IconLayer(new FrameIcon(size).framed(), 0.0f, 0.0f),
                new IconLayer(new TextIcon(initial, size * 0.6f), size / 4.0f, size / 6.0f)});
    }

    /** The icon of a view of the view type, drawn as its diagram type. */
    public static Icon viewIcon(String viewType, int size)
    {
        return diagramTypeIcon(viewType, size);
    }

    public static Icon textIcon(int size)
    {
        return new TextIcon("T", size);
    }

    public static Icon fileIcon(int size)
    {
        return new DocumentIcon(size);
    }

    public static Icon folderIcon(int size)
    {
        // The two float arguments are passed as given; the folder and drawer icons differ only in
        // them and in the fill colour.
        return new FrameIcon(size, 0.75f, 1.0f).filled(new Color(0xF5D76E));
    }

    public static Icon drawerIcon(int size)
    {
        return new FrameIcon(size, 0.5f, 1.0f).filled(new Color(0xC8C8C8));
    }

    private static ImageIcon toImage(Icon icon)
    {
        // Each side is at least 1, because BufferedImage rejects a zero width or height.
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // A null component is passed, so the icons painted here must draw without one.
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return new ImageIcon(image);
    }
}
