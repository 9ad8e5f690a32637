/*
 * Supplies what an export or print needs to draw a diagram as an image: padding, background color,
 * image size, the rendered image for an export request, and an overlay painted onto a container.
 */
package app.export;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import app.etl.ExportRequest;

/**
 * Something exported or printed as the image of a diagram: its size, padding and background,
 * and the image rendered for a request.
 */
public interface DiagramImageSource {
    int getPadding();

    int getPaddingBottom();

    Image renderImage(ExportRequest request, boolean flag);

    Color getBackgroundColor();

    void paintOverlay(Graphics2D g, Container container);

    int getImageWidth();

    int getImageHeight();
}
