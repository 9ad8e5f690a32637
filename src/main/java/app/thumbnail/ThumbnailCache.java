/*
 * Caches thumbnails per map diagram at two levels: a synchronized in-memory map and PNG files
 * named by diagram id. get looks in memory first, then on disk; put fills memory only, and store
 * writes only the file. update drops the memory entries for one project's maps but leaves their
 * files.
 */
package app.thumbnail;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import app.diagram.editor.MapKind;
import app.etl.MapDiagram;
import app.etl.MapReference;
import app.model.ModelRepository;
import app.support.AppDirs;
import app.support.ErrorLogger;

/**
 * Thumbnails of the web maps: held in memory per diagram, and stored as PNG files under the
 * configuration folder ("thumbnails/<diagram id>.png") so they outlive the session.
 */
public final class ThumbnailCache {
    private static final ThumbnailCache instance = new ThumbnailCache();
    private final Map<MapDiagram, Image> images = new HashMap<>();

    private ThumbnailCache() {
    }

    public static ThumbnailCache getInstance() {
        return instance;
    }

    private static File fileOf(MapDiagram diagram) {
        // The id alone names the file, so two diagrams with the same id share one file.
        return new File(AppDirs.getConfigFile("thumbnails"), diagram.getId() + ".png");
    }

    /** Whether a thumbnail of the diagram is held in memory. */
    public synchronized boolean contains(MapDiagram diagram) {
        // Files are not looked at here, so this can be false while get still returns a stored
        // image.
        return this.images.containsKey(diagram);
    }

    /** The thumbnail held in memory, else the stored one, else null. */
    public synchronized Image get(MapDiagram diagram) {
        Image image = this.images.get(diagram);
        if (image == null) {
            File file = fileOf(diagram);
            if (file.isFile()) {
                try {
                    // An image read from a file is not put into memory, so each call reads the
                    // file again until put is called. A failed read is logged and leaves null, as
                    // does a file that ImageIO has no reader for.
                    image = ImageIO.read(file);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return image;
    }

    /** Holds the thumbnail in memory; null holds the absence of one. */
    public synchronized void put(MapDiagram diagram, Image image) {
        // A null entry makes contains true, yet get still falls back to the stored file.
        this.images.put(diagram, image);
    }

    /** Stores the thumbnail as a PNG file. */
    public void store(MapDiagram diagram, Image image) {
        // The image is drawn into an ARGB buffer because ImageIO writes RenderedImages; this
        // method is not synchronized and leaves the memory map untouched.
        BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        buffered.getGraphics().drawImage(image, 0, 0, null);
        File file = fileOf(diagram);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(buffered, "PNG", file);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Records a change of an element of a map of the project: the thumbnails held for the
     * project's maps are out of date, and are rendered again when next asked for.
     */
    public synchronized void update(ModelRepository project, MapKind kind, String elementId, String elementType, int position, MapReference reference) {
        for (Iterator<MapDiagram> it = this.images.keySet().iterator(); it.hasNext();) {
            MapDiagram diagram = it.next();
            if (diagram.getProject() == null || diagram.getProject() == project) {
                // Entries with no project are dropped along with the project's own. Stored files
                // stay, so get serves them until a new image is put.
                it.remove();
            }
        }
    }
}
