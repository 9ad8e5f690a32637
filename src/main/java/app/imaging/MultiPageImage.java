/*
 * Wraps a rendered image with a page selection and an ImageIO format name. getTileFiles writes one
 * temporary file per tile, save writes the whole image, and the Image methods delegate to the
 * wrapped image. The format name also serves as the tile files' extension.
 */
package app.imaging;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.etl.PageSelection;

/**
 * An image cut into tiles at the column and row cuts of a page selection. The tiles are written
 * to temporary files, [column][row].
 */
public class MultiPageImage extends Image {
    private final BufferedImage image;
    private final PageSelection selection;
    private final String format;

    public MultiPageImage(BufferedImage image, PageSelection selection, String format) {
        this.image = image;
        this.selection = selection;
        this.format = format;
    }

    /** The tiles as temporary files, [column][row]. */
    public File[][] getTileFiles() throws IOException {
        int[] xs = bounds(selection.getColumnCuts(), image.getWidth());
        int[] ys = bounds(selection.getRowCuts(), image.getHeight());
        // There is one tile per gap between neighbouring bounds, so a selection with no inside
        // cuts gives a single tile of the whole image.
        File[][] files = new File[xs.length - 1][ys.length - 1];
        for (int i = 0; i < xs.length - 1; i++) {
            for (int j = 0; j < ys.length - 1; j++) {
                File tile = File.createTempFile("tile", "." + format);
                // Temporary tiles are removed only when the virtual machine exits, not when the
                // caller is done with them.
                tile.deleteOnExit();
                ImageIO.write(image.getSubimage(xs[i], ys[j], xs[i + 1] - xs[i], ys[j + 1] - ys[j]), format, tile);
                files[i][j] = tile;
            }
        }
        return files;
    }

    /** 0, the cuts inside the image in order, and the size. */
    private static int[] bounds(int[] cuts, int size) {
        // Cuts at or beyond the edges and repeated cuts are dropped, and the rest are sorted, so
        // every tile has positive size. Cuts {700, 0, 300, 300, 1200} over a width of 1000 give
        // bounds {0, 300, 700, 1000}, which are tiles 300, 400 and 300 wide. Null cuts give {0,
        // size}.
        int[] inside = cuts == null ? new int[0] : java.util.Arrays.stream(cuts).filter(c -> c > 0 && c < size).sorted().distinct().toArray();
        int[] result = new int[inside.length + 2];
        System.arraycopy(inside, 0, result, 1, inside.length);
        result[result.length - 1] = size;
        return result;
    }

    /** Writes the whole image to the file. */
    public void save(File file, boolean overwrite) throws IOException {
        // With overwrite false, an existing file is left as it is and nothing is written, without
        // notice.
        if (overwrite || !file.exists()) {
            ImageIO.write(image, format, file);
        }
    }

    @Override
    public int getWidth(ImageObserver observer) {
        return image.getWidth();
    }

    @Override
    public int getHeight(ImageObserver observer) {
        return image.getHeight();
    }

    @Override
    public ImageProducer getSource() {
        return image.getSource();
    }

    @Override
    public Graphics getGraphics() {
        return image.getGraphics();
    }

    @Override
    public Object getProperty(String name, ImageObserver observer) {
        return image.getProperty(name, observer);
    }
}
