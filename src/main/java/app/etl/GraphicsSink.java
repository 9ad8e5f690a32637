/*
 * Supplies a fresh Graphics for each page that an export draws as vectors.
 */
package app.etl;

import java.awt.Graphics;

/**
 * Where an export also draws its pages as vectors (a PDF or printer page).
 */
public interface GraphicsSink {
    Graphics createGraphics();
}
