package app.imageexport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import app.core.Application;
import app.desktop.DesktopOpener;
import app.ui.Dialogs;
import app.config.AppDirectories;
import app.environment.ExportPreferences;
import app.etl.Diagram;
import app.etl.DiagramContainer;
import app.etl.DiagramRenderer;
import app.etl.ExportOptions;
import app.etl.ExportPageRenderable;
import app.etl.ExportRenderable;
import app.etl.ExportRequest;
import app.etl.ExportStyled;
import app.etl.NoOpExportHook;
import app.etl.PageSelection;
import app.etl.PageSelectionFactory;
import app.etl.RenderRequest;
import app.files.FileDialogs;
import app.files.ExportFileChooser;
import app.files.FileChecks;
import app.i18n.Localizer;
import app.i18n.Messages;
import app.imaging.EmfImage;
import app.imaging.MultiPageImage;
import app.page.DiagramPage;
import app.print.PageSize;
import app.progress.ExportDialogs;
import project.quality.DisplaySettings;
import project.quality.SettingsProvider;
import app.settings.ExportSettings;
import app.support.ErrorLogger;
import app.svg.SvgDocument;
import app.svg.SvgWriter;
import app.tasks.BackgroundExecutor;
import app.util.FileNameUtils;
import app.window.DialogHost;

public class DiagramImageExporter {
    public static final char FILE_NAME_SEPARATOR = '_';
    public static final String JPG_FORMAT_NAME = "JPG";
    public static final String JPG_EXTENSION = ".jpg";
    public static final String PNG_NO_BACKGROUND_NAME = "PNG without Background";
    public static final String PNG_BACKGROUND_NAME = "PNG with Background";
    public static final String PNG_EXTENSION = ".png";
    public static final String SVG_FORMAT_NAME = "SVG";
    public static final String SVG_EXTENSION = ".svg";
    public static final String EMF_FORMAT_NAME = "EMF";
    public static final String EMF_EXTENSION = ".emf";
    public static final String PDF_PAGE_FORMAT_NAME = "PDF (diagram per page)";
    public static final String PDF_FILE_FORMAT_NAME = "PDF (diagram per file)";
    public static final String PDF_EXTENSION = ".pdf";
    public static final int MODE_DIRECT_EXPORT = 0;
    public static final int MODE_RENDER_IMAGE = 1;
    private static final String OVERWRITE_PREFIX = Localizer.getInstance().translate("Overwrite file ");
    private static final String NON_EMPTY_FOLDER_MESSAGE = "The folder \"{0}\" is not empty. Files there may be overwritten upon exporting images.\nAre you sure you want to continue?";

    public static String exportJpeg(DiagramRenderer renderRequest, Diagram diagram, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, Container compHost) {
        return exportJpegImages(renderRequest, diagram, null, filename, msgParent, mode, onlyQualityMode, forQuality, forAdequateQuality, Application.getInstance().getExportSettings().getJpegQuality(), compHost, null);
    }

    public static String exportJpegImages(DiagramRenderer renderRequest, Diagram diagram, PageSelection pageSelection, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, int quality, Container compHost, DiagramPage diagramPage) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new JpegFileFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else if (pageSelection == null || ((pageSelection.getRowCuts() == null || pageSelection.getRowCuts().length <= 0) && (pageSelection.getColumnCuts() == null || pageSelection.getColumnCuts().length <= 0))) {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int want = OverwritePrompt.ask(SwingUtilities.getRoot(msgParent), dstFile.getName());
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new JpegFileFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            } else {
                filename2 = resolveOutputFile(dstFile, diagram, msgParent);
                if (filename2 != null) {
                    dstFile = new File(filename2);
                    doExport = true;
                } else {
                    doExport = false;
                }
            }
            if (!doExport) {
                return null;
            }
            RenderRequest rrForQuality = new RenderRequest(diagram);
            rrForQuality.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
            rrForQuality.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
            rrForQuality.host = compHost;
            if (diagramPage != null) {
                ExportOptions options = new ExportOptions();
                options.setEnabled(true);
                options.setPage(diagramPage);
                options.setHook(new NoOpExportHook());
                rrForQuality.exportOptions = options;
            }
            Dimension d = renderRequest.computeSize(rrForQuality);
            Image renderedImage = null;
            if (mode == MODE_DIRECT_EXPORT) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                if (d != null) {
                    exportRequest.width = d.width;
                    exportRequest.height = d.height;
                }
                exportRequest.forQuality = forQuality;
                exportRequest.forAdequateQuality = forAdequateQuality;
                exportRequest.format = 4;
                exportRequest.host = compHost;
                if (pageSelection != null) {
                    if (pageSelection.getColumnCuts() != null || pageSelection.getRowCuts() != null) {
                        exportRequest.pageSelection = pageSelection;
                    } else if (pageSelection.getMaxSize() != null) {
                        Dimension maxSingularExportSize = pageSelection.getMaxSize();
                        exportRequest.width = Math.min(exportRequest.width, maxSingularExportSize.width);
                        exportRequest.height = Math.min(exportRequest.height, maxSingularExportSize.height);
                    }
                }
                exportRequest.exporting = true;
                exportRequest.quality = quality / 100.0f;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                if (diagramPage != null) {
                    ExportOptions options2 = new ExportOptions();
                    options2.setEnabled(true);
                    options2.setPage(diagramPage);
                    options2.setHook(new NoOpExportHook());
                    exportRequest.exportOptions = options2;
                }
                renderedImage = renderRequest.render(exportRequest);
            } else if (mode == MODE_RENDER_IMAGE) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                exportRequest.format = 4;
                exportRequest.quality = quality / 100.0f;
                renderedImage = renderRequest.renderImage(exportRequest);
            }
            if (renderedImage instanceof MultiPageImage) {
                File[][] subimageFiles = ((MultiPageImage) renderedImage).getTileFiles();
                String basePath = filename2;
                if (basePath.endsWith(JPG_EXTENSION)) {
                    basePath = basePath.substring(0, basePath.length() - JPG_EXTENSION.length());
                }
                String basePath2 = basePath + "_";
                if (pageSelection == null || subimageFiles == null) {
                    ((MultiPageImage) renderedImage).save(dstFile, true);
                } else if (subimageFiles.length == 1 && subimageFiles[0].length == 1) {
                    try {
                        copyFile(subimageFiles[0][0], dstFile);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                } else {
                    for (int i = 0; i < subimageFiles.length; i++) {
                        for (int j = 0; j < subimageFiles[i].length; j++) {
                            String fileName = basePath2 + (j + 1 < 10 ? "0" : "") + String.valueOf(j + 1) + "_" + (i + 1 < 10 ? "0" : "") + String.valueOf(i + 1) + JPG_EXTENSION;
                            try {
                                copyFile(subimageFiles[i][j], new File(fileName));
                            } catch (Exception e2) {
                                ErrorLogger.log(e2);
                            }
                        }
                    }
                }
            } else if (renderedImage instanceof BufferedImage) {
                if (dstFile.exists()) {
                    dstFile.delete();
                }
                ImageWriter writer = null;
                Iterator iterator = ImageIO.getImageWritersByFormatName("jpg");
                if (iterator.hasNext()) {
                    writer = (ImageWriter) iterator.next();
                }
                ImageOutputStream out = ImageIO.createImageOutputStream(dstFile);
                writer.setOutput(out);
                JPEGImageWriteParam writeParam = new JPEGImageWriteParam(Locale.getDefault());
                writeParam.setCompressionMode(2);
                writeParam.setCompressionQuality(quality / 100.0f);
                writer.write((IIOMetadata) null, new IIOImage((BufferedImage) renderedImage, null, (IIOMetadata) null), writeParam);
                out.flush();
                writer.dispose();
                out.close();
            }
        } catch (Exception e3) {
            ErrorLogger.log(e3);
            return null;
        }
        return dstFile.getAbsolutePath();
    }

    public static String exportPng(DiagramRenderer renderRequest, Diagram diagram, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, boolean includeBackground, int desiredDPI, Container compHost) {
        return exportPngImages(renderRequest, diagram, null, filename, msgParent, mode, onlyQualityMode, forQuality, forAdequateQuality, includeBackground, desiredDPI, compHost, null);
    }

    public static String exportPngImages(DiagramRenderer renderRequest, Diagram diagram, PageSelection pageSelection, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, boolean includeBackground, int desiredDPI, Container compHost, DiagramPage diagramPage) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{includeBackground ? new PngWithBackgroundFilter() : new PngWithoutBackgroundFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else if (pageSelection == null || ((pageSelection.getRowCuts() == null || pageSelection.getRowCuts().length <= 0) && (pageSelection.getColumnCuts() == null || pageSelection.getColumnCuts().length <= 0))) {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int want = OverwritePrompt.ask(SwingUtilities.getRoot(msgParent), dstFile.getName());
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{includeBackground ? new PngWithBackgroundFilter() : new PngWithoutBackgroundFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            } else {
                filename2 = resolveOutputFile(dstFile, diagram, msgParent);
                if (filename2 != null) {
                    dstFile = new File(filename2);
                    doExport = true;
                } else {
                    doExport = false;
                }
            }
            if (!doExport) {
                return null;
            }
            RenderRequest rrForQuality = new RenderRequest(diagram);
            rrForQuality.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
            rrForQuality.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
            rrForQuality.host = compHost;
            if (diagramPage != null) {
                ExportOptions options = new ExportOptions();
                options.setEnabled(true);
                options.setPage(diagramPage);
                options.setHook(new NoOpExportHook());
                rrForQuality.exportOptions = options;
            }
            if (diagram instanceof ExportRenderable) {
                ((ExportRenderable) diagram).beginExport(desiredDPI, includeBackground);
            } else if (diagram instanceof ExportPageRenderable) {
                ((ExportPageRenderable) diagram).beginExport(desiredDPI);
            } else if (diagram instanceof ExportStyled) {
                ((ExportStyled) diagram).beginExport(desiredDPI);
            }
            Image renderedImage = null;
            try {
                Dimension d = renderRequest.computeSize(rrForQuality);
                if (mode == MODE_DIRECT_EXPORT) {
                    ExportRequest exportRequest = new ExportRequest();
                    exportRequest.diagram = diagram;
                    exportRequest.width = d.width;
                    exportRequest.height = d.height;
                    exportRequest.forQuality = forQuality;
                    exportRequest.forAdequateQuality = forAdequateQuality;
                    exportRequest.format = includeBackground ? 6 : 3;
                    exportRequest.host = compHost;
                    exportRequest.dpi = desiredDPI;
                    if (pageSelection != null) {
                        if (pageSelection.getColumnCuts() != null || pageSelection.getRowCuts() != null) {
                            exportRequest.pageSelection = pageSelection;
                        } else if (pageSelection.getMaxSize() != null) {
                            Dimension maxSingularExportSize = pageSelection.getMaxSize();
                            exportRequest.width = Math.min(exportRequest.width, maxSingularExportSize.width);
                            exportRequest.height = Math.min(exportRequest.height, maxSingularExportSize.height);
                        }
                    }
                    exportRequest.exporting = true;
                    exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                    exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                    if (diagramPage != null) {
                        ExportOptions options2 = new ExportOptions();
                        options2.setEnabled(true);
                        options2.setPage(diagramPage);
                        options2.setHook(new NoOpExportHook());
                        exportRequest.exportOptions = options2;
                    }
                    renderedImage = renderRequest.render(exportRequest);
                } else if (mode == MODE_RENDER_IMAGE) {
                    ExportRequest exportRequest = new ExportRequest();
                    exportRequest.diagram = diagram;
                    exportRequest.format = includeBackground ? 6 : 3;
                    exportRequest.dpi = desiredDPI;
                    renderedImage = (BufferedImage) renderRequest.renderImage(exportRequest);
                }
            } finally {
                if (diagram instanceof ExportRenderable) {
                    ((ExportRenderable) diagram).endExport();
                } else if (diagram instanceof ExportPageRenderable) {
                    ((ExportPageRenderable) diagram).endExport();
                } else if (diagram instanceof ExportStyled) {
                    ((ExportStyled) diagram).endExport();
                }
            }
            if (renderedImage instanceof MultiPageImage) {
                File[][] subimageFiles = ((MultiPageImage) renderedImage).getTileFiles();
                String basePath = filename2;
                if (basePath.endsWith(PNG_EXTENSION)) {
                    basePath = basePath.substring(0, basePath.length() - PNG_EXTENSION.length());
                }
                String basePath2 = basePath + "_";
                if (pageSelection == null || subimageFiles == null) {
                    ((MultiPageImage) renderedImage).save(dstFile, true);
                } else if (subimageFiles.length == 1 && subimageFiles[0].length == 1) {
                    try {
                        copyFile(subimageFiles[0][0], dstFile);
                    } catch (Exception e2) {
                        ErrorLogger.log(e2);
                    }
                } else {
                    for (int i = 0; i < subimageFiles.length; i++) {
                        for (int j = 0; j < subimageFiles[i].length; j++) {
                            String fileName = basePath2 + (j + 1 < 10 ? "0" : "") + String.valueOf(j + 1) + "_" + (i + 1 < 10 ? "0" : "") + String.valueOf(i + 1) + PNG_EXTENSION;
                            try {
                                copyFile(subimageFiles[i][j], new File(fileName));
                            } catch (Exception e3) {
                                ErrorLogger.log(e3);
                            }
                        }
                    }
                }
            } else if (renderedImage instanceof BufferedImage) {
                int dpi = desiredDPI;
                // pixels per meter for the pHYs chunk
                String xDPU = String.valueOf(Math.round(dpi * 39.3700787));
                String yDPU = String.valueOf(Math.round(dpi * 39.3700787));
                ImageWriter writer = null;
                Iterator iterator = ImageIO.getImageWritersByFormatName("png");
                if (iterator.hasNext()) {
                    writer = (ImageWriter) iterator.next();
                }
                ImageOutputStream out = ImageIO.createImageOutputStream(dstFile);
                writer.setOutput(out);
                IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier((BufferedImage) renderedImage), null);
                String metaFormatName = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = new IIOMetadataNode(metaFormatName);
                IIOMetadataNode horiz = new IIOMetadataNode("pHYs");
                horiz.setAttribute("pixelsPerUnitXAxis", xDPU);
                horiz.setAttribute("pixelsPerUnitYAxis", yDPU);
                horiz.setAttribute("unitSpecifier", "meter");
                root.appendChild(horiz);
                meta.mergeTree(metaFormatName, root);
                writer.write(meta, new IIOImage((BufferedImage) renderedImage, null, meta), null);
                out.flush();
                writer.dispose();
                out.close();
            }
        } catch (Exception e4) {
            ErrorLogger.log(e4);
            return null;
        }
        return dstFile.getAbsolutePath();
    }

    public static String exportSvg(DiagramRenderer renderRequest, Diagram diagram, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, Container compHost, DiagramPage diagramPage) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new SvgFileFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int want = OverwritePrompt.ask(SwingUtilities.getRoot(msgParent), dstFile.getName());
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new SvgFileFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            }
            if (!doExport) {
                return null;
            }
            SvgDocument svgDoc = null;
            if (mode == MODE_DIRECT_EXPORT) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                exportRequest.forQuality = forQuality;
                exportRequest.forAdequateQuality = forAdequateQuality;
                exportRequest.host = compHost;
                exportRequest.exporting = true;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                exportRequest.format = 2;
                if (diagramPage != null) {
                    ExportOptions options = new ExportOptions();
                    options.setEnabled(true);
                    options.setPage(diagramPage);
                    options.setHook(new NoOpExportHook());
                    exportRequest.exportOptions = options;
                }
                Image vectorImage = renderRequest.renderVector(exportRequest);
                if (vectorImage instanceof SvgDocument) {
                    svgDoc = (SvgDocument) vectorImage;
                }
            } else {
                svgDoc = (SvgDocument) renderRequest.renderVectorDiagram(diagram, 2);
            }
            if (svgDoc != null) {
                new SvgWriter(svgDoc).write(dstFile);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
        if (dstFile.exists()) {
            return dstFile.getAbsolutePath();
        }
        return null;
    }

    public static String exportEmf(DiagramRenderer renderRequest, Diagram diagram, String filename, Component msgParent, int mode, boolean onlyQualityMode, boolean forQuality, boolean forAdequateQuality, Container compHost, DiagramPage diagramPage) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new EmfFileFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int want = OverwritePrompt.ask(SwingUtilities.getRoot(msgParent), dstFile.getName());
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new EmfFileFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            }
            if (!doExport) {
                return null;
            }
            EmfImage emfImg = null;
            if (mode == MODE_DIRECT_EXPORT) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                exportRequest.forQuality = forQuality;
                exportRequest.forAdequateQuality = forAdequateQuality;
                exportRequest.host = compHost;
                exportRequest.exporting = true;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                exportRequest.format = 5;
                if (diagramPage != null) {
                    ExportOptions options = new ExportOptions();
                    options.setEnabled(true);
                    options.setPage(diagramPage);
                    options.setHook(new NoOpExportHook());
                    exportRequest.exportOptions = options;
                }
                Object vectorImage = renderRequest.renderVector(exportRequest);
                if (vectorImage instanceof EmfImage) {
                    emfImg = (EmfImage) vectorImage;
                }
            } else {
                emfImg = (EmfImage) (Object) renderRequest.renderVectorDiagram(diagram, 5);
            }
            if (emfImg != null) {
                emfImg.write(dstFile);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
        if (dstFile.exists()) {
            return dstFile.getAbsolutePath();
        }
        return null;
    }

    public static String exportPdf(DiagramRenderer renderRequest, Diagram diagram, String filename, Component msgParent, int mode, boolean onlyQualityMode, PdfExportOptions pdfOptions, Container compHost, DiagramPage diagramPage) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new PdfFileFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int want = OverwritePrompt.ask(SwingUtilities.getRoot(msgParent), dstFile.getName());
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new PdfFileFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            }
            if (!doExport) {
                return null;
            }
            RenderRequest rrForQuality = new RenderRequest(diagram);
            rrForQuality.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
            rrForQuality.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
            rrForQuality.host = compHost;
            if (diagramPage != null) {
                ExportOptions options = new ExportOptions();
                options.setEnabled(true);
                options.setPage(diagramPage);
                options.setHook(new NoOpExportHook());
                rrForQuality.exportOptions = options;
            }
            Dimension d = renderRequest.computeSize(rrForQuality);
            if (mode == MODE_DIRECT_EXPORT) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                exportRequest.width = d.width;
                exportRequest.height = d.height;
                exportRequest.format = 7;
                exportRequest.host = compHost;
                exportRequest.exporting = true;
                exportRequest.outputPath = dstFile.getAbsolutePath();
                exportRequest.title = pdfOptions.title;
                exportRequest.password = pdfOptions.password;
                exportRequest.prohibitCopying = pdfOptions.prohibitCopying;
                exportRequest.defaultPageSize = pdfOptions.pageSize == 0 ? (byte) 1 : (byte) 0;
                exportRequest.resolution = pdfOptions.dpi;
                exportRequest.margins = pdfOptions.margins;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                if (diagramPage != null) {
                    ExportOptions options2 = new ExportOptions();
                    options2.setEnabled(true);
                    options2.setPage(diagramPage);
                    options2.setHook(new NoOpExportHook());
                    exportRequest.exportOptions = options2;
                }
                renderRequest.render(exportRequest);
                exportRequest.finish();
            } else {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.diagram = diagram;
                exportRequest.width = d.width;
                exportRequest.height = d.height;
                exportRequest.format = 7;
                exportRequest.host = compHost;
                exportRequest.exporting = true;
                exportRequest.outputPath = dstFile.getAbsolutePath();
                exportRequest.title = pdfOptions.title;
                exportRequest.password = pdfOptions.password;
                exportRequest.prohibitCopying = pdfOptions.prohibitCopying;
                exportRequest.defaultPageSize = pdfOptions.pageSize == 0 ? (byte) 1 : (byte) 0;
                exportRequest.resolution = pdfOptions.dpi;
                exportRequest.margins = pdfOptions.margins;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                renderRequest.renderImage(exportRequest);
                exportRequest.finish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
        return dstFile.getAbsolutePath();
    }

    public static ArrayList<DiagramPage> collectDiagramPages(boolean includeSubdiagrams, Diagram diagram) {
        ArrayList<DiagramPage> pages = new ArrayList<>();
        if (includeSubdiagrams && (diagram instanceof DiagramContainer)) {
            DiagramPage page = ((DiagramContainer) diagram).getRootPage(false);
            if (page != null) {
                pages.add(page);
                for (int i = 0; i < pages.size(); i++) {
                    DiagramPage page2 = pages.get(i);
                    for (int j = 0; j < page2.getChildCount(); j++) {
                        DiagramPage subpage = page2.getChild(j);
                        pages.add(subpage);
                    }
                }
            }
        }
        return pages;
    }

    public static String exportPdfForAll(DiagramRenderer renderRequest, Diagram[] diagramList, String filename, Component msgParent, int mode, boolean onlyQualityMode, PdfExportOptions pdfOptions, Container compHost, boolean includeSubdiagrams) {
        String filename2 = toSingleLine(filename);
        File dstFile = new File(filename2);
        try {
            boolean doExport = true;
            if (onlyQualityMode) {
                while (!FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                    dstFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new PdfFileFilter()});
                    if (dstFile == null) {
                        doExport = false;
                        break;
                    }
                }
            } else {
                while (dstFile.exists() || !FileChecks.canWrite(dstFile, false, null)) {
                    if (FileChecks.canWrite(dstFile, true, SwingUtilities.getRoot(msgParent))) {
                        if (OverwritePrompt.getRememberedAnswer() == 1) {
                            doExport = true;
                            break;
                        }
                        int answer = Dialogs.confirm(SwingUtilities.getRoot(msgParent), OVERWRITE_PREFIX + dstFile.getName() + "?", Localizer.getInstance().translate("Question"), 0);
                        int want;
                        if (answer == 0) {
                            want = 0;
                            OverwritePrompt.setRememberedAnswer(want);
                        } else if (answer == 1) {
                            want = 2;
                            OverwritePrompt.setRememberedAnswer(want);
                        } else {
                            want = 3;
                            OverwritePrompt.setRememberedAnswer(want);
                        }
                        if (want == 0 || want == 1) {
                            doExport = true;
                            break;
                        }
                        if (want == 3) {
                            doExport = false;
                            break;
                        }
                    }
                    File chosenFile = FileDialogs.chooseFile(msgParent, filename2, 0, new FileFilter[]{new PdfFileFilter()});
                    if (chosenFile == null) {
                        doExport = false;
                        break;
                    }
                    dstFile = chosenFile;
                }
            }
            if (!doExport) {
                return null;
            }
            if (mode == MODE_DIRECT_EXPORT) {
                ExportRequest exportRequest = new ExportRequest();
                exportRequest.format = 7;
                exportRequest.host = compHost;
                exportRequest.exporting = true;
                exportRequest.outputPath = dstFile.getAbsolutePath();
                exportRequest.title = pdfOptions.title;
                exportRequest.password = pdfOptions.password;
                exportRequest.prohibitCopying = pdfOptions.prohibitCopying;
                exportRequest.defaultPageSize = pdfOptions.pageSize == 0 ? (byte) 1 : (byte) 0;
                exportRequest.resolution = pdfOptions.dpi;
                exportRequest.margins = pdfOptions.margins;
                exportRequest.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                exportRequest.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                for (int i = 0; i < diagramList.length; i++) {
                    exportRequest.diagram = diagramList[i];
                    ArrayList<DiagramPage> list = collectDiagramPages(includeSubdiagrams, diagramList[i]);
                    if (list.size() >= 1) {
                        Iterator<DiagramPage> it = list.iterator();
                        while (it.hasNext()) {
                            DiagramPage page = it.next();
                            RenderRequest rrForQuality = new RenderRequest(diagramList[i]);
                            rrForQuality.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                            rrForQuality.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                            rrForQuality.host = compHost;
                            ExportOptions options = new ExportOptions();
                            options.setEnabled(true);
                            options.setPage(page);
                            options.setHook(new NoOpExportHook());
                            rrForQuality.exportOptions = options;
                            Dimension d = renderRequest.computeSize(rrForQuality);
                            exportRequest.width = d.width;
                            exportRequest.height = d.height;
                            ExportOptions options2 = new ExportOptions();
                            options2.setEnabled(true);
                            options2.setPage(page);
                            options2.setHook(new NoOpExportHook());
                            exportRequest.exportOptions = options2;
                            renderRequest.render(exportRequest);
                        }
                    } else {
                        RenderRequest rrForQuality2 = new RenderRequest(diagramList[i]);
                        rrForQuality2.renderQuality = toExportCode(Application.getInstance().getOptions().getRenderQuality());
                        rrForQuality2.printSettings.pageSize = toPageSize(Application.getInstance().getOptions().getPageSize());
                        rrForQuality2.host = compHost;
                        Dimension d2 = renderRequest.computeSize(rrForQuality2);
                        exportRequest.width = d2.width;
                        exportRequest.height = d2.height;
                        exportRequest.exportOptions = null;
                        renderRequest.render(exportRequest);
                    }
                }
                exportRequest.finish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
        return dstFile.getAbsolutePath();
    }

    public static void exportWithLastSettings(Component msgParent, DiagramRenderer renderRequest, Diagram diagram) {
        ExportSettings currentSessionPar = Application.getInstance().getExportSettings();
        File lastExportPath = new File(currentSessionPar.getLastExportPath());
        ExportFileChooser lastExportFileChooser = new ExportFileChooser();
        lastExportFileChooser.selectFile(lastExportPath);
        JpegFileFilter jpegFileFilter = new JpegFileFilter();
        PngWithBackgroundFilter pngWithBackgroundFilter = new PngWithBackgroundFilter();
        PngWithoutBackgroundFilter pngWithoutBackgroundFilter = new PngWithoutBackgroundFilter();
        SvgFileFilter svgFileFilter = new SvgFileFilter();
        EmfFileFilter emfFileFilter = new EmfFileFilter();
        PdfFileFilter pdfFileFilter = new PdfFileFilter();
        lastExportFileChooser.addFilter(jpegFileFilter);
        lastExportFileChooser.addFilter(pngWithBackgroundFilter);
        lastExportFileChooser.addFilter(pngWithoutBackgroundFilter);
        lastExportFileChooser.addFilter(svgFileFilter);
        lastExportFileChooser.addFilter(emfFileFilter);
        lastExportFileChooser.addFilter(pdfFileFilter);
        ExportChoices exportChoices = new ExportChoices();
        lastExportFileChooser.setOptionsPanel(exportChoices);
        lastExportFileChooser.addPropertyChangeListener("fileFilterChanged", new DiagramFilterListener(exportChoices, diagram));
        File wd = new File(AppDirectories.getInstance().getExportDirectory());
        lastExportFileChooser.setCurrentFolder(wd);
        String diagramName = FileNameUtils.sanitize(diagram.getName(), FILE_NAME_SEPARATOR);
        char chosenExportFormat = currentSessionPar.getExportFormat();
        if (chosenExportFormat == 0) {
            lastExportFileChooser.setFilter(jpegFileFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + JPG_EXTENSION));
            exportChoices.selectFilter(jpegFileFilter);
        } else if (chosenExportFormat == 3) {
            lastExportFileChooser.setFilter(pngWithBackgroundFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + PNG_EXTENSION));
            exportChoices.selectFilter(pngWithBackgroundFilter);
        } else if (chosenExportFormat == 1) {
            lastExportFileChooser.setFilter(pngWithoutBackgroundFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + PNG_EXTENSION));
            exportChoices.selectFilter(pngWithoutBackgroundFilter);
        } else if (chosenExportFormat == 2) {
            lastExportFileChooser.setFilter(svgFileFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + SVG_EXTENSION));
            exportChoices.selectFilter(svgFileFilter);
        } else if (chosenExportFormat == 4) {
            lastExportFileChooser.setFilter(emfFileFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + EMF_EXTENSION));
            exportChoices.selectFilter(emfFileFilter);
        } else if (chosenExportFormat == 5 || chosenExportFormat == 6) {
            lastExportFileChooser.setFilter(pdfFileFilter);
            lastExportFileChooser.selectFile(new File(wd, diagramName + PDF_EXTENSION));
            exportChoices.selectFilter(pdfFileFilter);
        }
        if (lastExportFileChooser.openDialog(msgParent) == 0) {
            File dstF = lastExportFileChooser.getChosenFile();
            while (dstF != null && !FileChecks.canWrite(dstF, true, SwingUtilities.getRoot(msgParent))) {
                if (lastExportFileChooser.openDialog(msgParent) == 0) {
                    dstF = lastExportFileChooser.getChosenFile();
                } else {
                    dstF = null;
                }
            }
            DisplaySettings exportSettings = SettingsProvider.getInstance().getDisplaySettings();
            String dstFilePath = null;
            if (dstF != null) {
                dstFilePath = dstF.getAbsolutePath();
            }
            boolean exportSuccess = false;
            FileFilter chosenFilter = lastExportFileChooser.getFilter();
            if (dstFilePath != null && (chosenFilter instanceof JpegFileFilter)) {
                if (!dstFilePath.endsWith(JPG_EXTENSION)) {
                    dstFilePath = dstFilePath + JPG_EXTENSION;
                }
                int exportedQuality = exportChoices.getJpegQuality();
                ExportJob jpgJob = new ExportJob(null, JPG_FORMAT_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(exportedQuality), null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(jpgJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, jpgJob);
                }
                exportSuccess = jpgJob.isSucceeded();
            } else if (dstFilePath != null && (chosenFilter instanceof PngWithBackgroundFilter)) {
                if (!dstFilePath.endsWith(PNG_EXTENSION)) {
                    dstFilePath = dstFilePath + PNG_EXTENSION;
                }
                int pngResolution = exportChoices.getPngResolution();
                ExportJob pngJob = new ExportJob(null, PNG_BACKGROUND_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(pngResolution), null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(pngJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, pngJob);
                }
                exportSuccess = pngJob.isSucceeded();
            } else if (dstFilePath != null && (chosenFilter instanceof PngWithoutBackgroundFilter)) {
                if (!dstFilePath.endsWith(PNG_EXTENSION)) {
                    dstFilePath = dstFilePath + PNG_EXTENSION;
                }
                int pngResolution = exportChoices.getPngResolution();
                ExportJob transparentPngJob = new ExportJob(null, PNG_NO_BACKGROUND_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(pngResolution), null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(transparentPngJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, transparentPngJob);
                }
                exportSuccess = transparentPngJob.isSucceeded();
            } else if (dstFilePath != null && (chosenFilter instanceof SvgFileFilter)) {
                if (!dstFilePath.endsWith(SVG_EXTENSION)) {
                    dstFilePath = dstFilePath + SVG_EXTENSION;
                }
                ExportJob svgJob = new ExportJob(null, SVG_FORMAT_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), null, null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(svgJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, svgJob);
                }
                exportSuccess = svgJob.isSucceeded();
            } else if (dstFilePath != null && (chosenFilter instanceof EmfFileFilter)) {
                if (!dstFilePath.endsWith(EMF_EXTENSION)) {
                    dstFilePath = dstFilePath + EMF_EXTENSION;
                }
                ExportJob emfJob = new ExportJob(null, EMF_FORMAT_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), null, null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(emfJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, emfJob);
                }
                exportSuccess = emfJob.isSucceeded();
            } else if (dstFilePath != null && (chosenFilter instanceof PdfFileFilter)) {
                if (!dstFilePath.endsWith(PDF_EXTENSION)) {
                    dstFilePath = dstFilePath + PDF_EXTENSION;
                }
                String exportTitle = exportChoices.getTitle();
                byte pageSize = exportChoices.getPageSize();
                int dpi = exportChoices.getDpi();
                Insets margins = exportChoices.getMargins();
                String password = exportChoices.getPassword();
                boolean prohibitCopying = exportChoices.isCopyingProhibited();
                exportChoices.isModificationProhibited();
                ExportJob pdfJob = new ExportJob(null, PDF_FILE_FORMAT_NAME, MODE_RENDER_IMAGE, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new PdfExportOptions(exportTitle, password, prohibitCopying, pageSize, dpi, margins), null, false);
                if (ExportPreferences.getInstance().isHeadless()) {
                    BackgroundExecutor.run(pdfJob, new Object());
                } else {
                    ExportDialogs.runWithProgress(msgParent, pdfJob);
                }
                exportSuccess = pdfJob.isSucceeded();
            }
            if (exportSuccess) {
                currentSessionPar.setLastExportFolder(dstF.getParentFile().getAbsolutePath());
                AppDirectories.getInstance().rememberExportFile(dstF);
                FileFilter filter = lastExportFileChooser.getFilter();
                if (filter == jpegFileFilter) {
                    currentSessionPar.setExportFormat('\u0000');
                    currentSessionPar.setJpegQuality(exportChoices.getJpegQuality());
                } else if (filter == pngWithBackgroundFilter) {
                    currentSessionPar.setExportFormat('\u0003');
                    currentSessionPar.setPngResolution(exportChoices.getPngResolution());
                } else if (filter == pngWithoutBackgroundFilter) {
                    currentSessionPar.setExportFormat('\u0001');
                    currentSessionPar.setPngResolution(exportChoices.getPngResolution());
                } else if (filter == svgFileFilter) {
                    currentSessionPar.setExportFormat('\u0002');
                } else if (filter == emfFileFilter) {
                    currentSessionPar.setExportFormat('\u0004');
                } else if (filter == pdfFileFilter) {
                    char pdfSelection = currentSessionPar.getExportFormat();
                    if (pdfSelection != 5 && pdfSelection != 6) {
                        currentSessionPar.setExportFormat('\u0005');
                    }
                }
                openExportedFile(msgParent, diagramName, dstFilePath);
            }
        }
    }

    public static void exportInteractively(Component msgParent, DiagramRenderer renderRequest, Diagram diagram, JComponent wizardContainer) {
        ExportSettings currentSessionPar = Application.getInstance().getExportSettings();
        String[] exportHistory = Application.getInstance().getExportHistory().getPaths();
        Vector contingencyExportHistory = ExportFileChooser.getHistory();
        Vector exportPaths = new Vector();
        if (exportHistory != null && exportHistory.length > 0) {
            exportPaths = new Vector(Arrays.asList(exportHistory));
        }
        ExportFileChooser.setHistory(exportPaths);
        try {
            ExportFileChooser saveAsFileChooser = new ExportFileChooser();
            JpegFileFilter jpegFileFilter = new JpegFileFilter();
            PngWithBackgroundFilter pngWithBackgroundFilter = new PngWithBackgroundFilter();
            PngWithoutBackgroundFilter pngWithoutBackgroundFilter = new PngWithoutBackgroundFilter();
            SvgFileFilter svgFileFilter = new SvgFileFilter();
            EmfFileFilter emfFileFilter = new EmfFileFilter();
            PdfFileFilter pdfFileFilter = new PdfFileFilter();
            saveAsFileChooser.addFilter(jpegFileFilter);
            saveAsFileChooser.addFilter(pngWithBackgroundFilter);
            saveAsFileChooser.addFilter(pngWithoutBackgroundFilter);
            saveAsFileChooser.addFilter(svgFileFilter);
            saveAsFileChooser.addFilter(emfFileFilter);
            saveAsFileChooser.addFilter(pdfFileFilter);
            saveAsFileChooser.setShowAllFilter(false);
            ExportChoices exportChoices = new ExportChoices();
            saveAsFileChooser.setOptionsPanel(exportChoices);
            saveAsFileChooser.addPropertyChangeListener("fileFilterChanged", new DiagramFilterListener(exportChoices, diagram));
            File wd = new File(AppDirectories.getInstance().getExportDirectory());
            if (exportHistory != null && exportHistory.length > 0) {
                wd = new File(exportHistory[exportHistory.length - 1]).getParentFile();
            }
            saveAsFileChooser.setCurrentFolder(wd);
            String diagramName = FileNameUtils.sanitize(diagram.getDisplayName(), FILE_NAME_SEPARATOR);
            char chosenExportFormat = currentSessionPar.getExportFormat();
            if (chosenExportFormat == 0) {
                saveAsFileChooser.setFilter(jpegFileFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + JPG_EXTENSION));
                exportChoices.selectFilter(jpegFileFilter);
            } else if (chosenExportFormat == 3) {
                saveAsFileChooser.setFilter(pngWithBackgroundFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + PNG_EXTENSION));
                exportChoices.selectFilter(pngWithBackgroundFilter);
            } else if (chosenExportFormat == 1) {
                saveAsFileChooser.setFilter(pngWithoutBackgroundFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + PNG_EXTENSION));
                exportChoices.selectFilter(pngWithoutBackgroundFilter);
            } else if (chosenExportFormat == 2) {
                saveAsFileChooser.setFilter(svgFileFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + SVG_EXTENSION));
                exportChoices.selectFilter(svgFileFilter);
            } else if (chosenExportFormat == 4) {
                saveAsFileChooser.setFilter(emfFileFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + EMF_EXTENSION));
                exportChoices.selectFilter(emfFileFilter);
            } else if (chosenExportFormat == 5 || chosenExportFormat == 6) {
                saveAsFileChooser.setFilter(pdfFileFilter);
                saveAsFileChooser.selectFile(new File(wd, diagramName + PDF_EXTENSION));
                exportChoices.selectFilter(pdfFileFilter);
            }
            if (saveAsFileChooser.openDialog(msgParent) == 0) {
                File dstF = saveAsFileChooser.getChosenFile();
                while (dstF != null && (!FileChecks.canCreateParent(dstF, true, SwingUtilities.getRoot(msgParent)) || !FileChecks.canWrite(dstF, true, SwingUtilities.getRoot(msgParent)))) {
                    if (saveAsFileChooser.openDialog(msgParent) == 0) {
                        dstF = saveAsFileChooser.getChosenFile();
                    } else {
                        dstF = null;
                    }
                }
                DisplaySettings exportSettings = SettingsProvider.getInstance().getDisplaySettings();
                String dstFilePath = null;
                if (dstF != null) {
                    dstFilePath = dstF.getAbsolutePath();
                    Application.getInstance().getExportHistory().add(dstFilePath);
                }
                boolean exportSuccess = false;
                FileFilter chosenFilter = saveAsFileChooser.getFilter();
                if (dstFilePath != null && (chosenFilter instanceof JpegFileFilter)) {
                    if (!dstFilePath.endsWith(JPG_EXTENSION)) {
                        dstFilePath = dstFilePath + JPG_EXTENSION;
                    }
                    PageSelection[] ps = null;
                    if (renderRequest.getProject() != null) {
                        PageSelection pageSel = PageSelectionFactory.create(diagram.getId(), renderRequest.getProject().getPageSelections());
                        if (pageSel != null) {
                            ps = new PageSelection[]{pageSel};
                        }
                    }
                    int exportedQuality = exportChoices.getJpegQuality();
                    ExportJob jpgJob = new ExportJob(null, JPG_FORMAT_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, ps, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(exportedQuality), wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, jpgJob);
                    exportSuccess = jpgJob.isSucceeded();
                } else if (dstFilePath != null && (chosenFilter instanceof PngWithBackgroundFilter)) {
                    if (!dstFilePath.endsWith(PNG_EXTENSION)) {
                        dstFilePath = dstFilePath + PNG_EXTENSION;
                    }
                    PageSelection[] ps2 = null;
                    if (renderRequest.getProject() != null) {
                        PageSelection pageSel2 = PageSelectionFactory.create(diagram.getId(), renderRequest.getProject().getPageSelections());
                        if (pageSel2 != null) {
                            ps2 = new PageSelection[]{pageSel2};
                        }
                    }
                    int pngResolution = exportChoices.getPngResolution();
                    ExportJob pngJob = new ExportJob(null, PNG_BACKGROUND_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, ps2, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(pngResolution), wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, pngJob);
                    exportSuccess = pngJob.isSucceeded();
                } else if (dstFilePath != null && (chosenFilter instanceof PngWithoutBackgroundFilter)) {
                    if (!dstFilePath.endsWith(PNG_EXTENSION)) {
                        dstFilePath = dstFilePath + PNG_EXTENSION;
                    }
                    PageSelection[] ps3 = null;
                    if (renderRequest.getProject() != null) {
                        PageSelection pageSel3 = PageSelectionFactory.create(diagram.getId(), renderRequest.getProject().getPageSelections());
                        if (pageSel3 != null) {
                            ps3 = new PageSelection[]{pageSel3};
                        }
                    }
                    int pngResolution = exportChoices.getPngResolution();
                    ExportJob transparentPngJob = new ExportJob(null, PNG_NO_BACKGROUND_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, ps3, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new Integer(pngResolution), wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, transparentPngJob);
                    exportSuccess = transparentPngJob.isSucceeded();
                } else if (dstFilePath != null && (chosenFilter instanceof SvgFileFilter)) {
                    if (!dstFilePath.endsWith(SVG_EXTENSION)) {
                        dstFilePath = dstFilePath + SVG_EXTENSION;
                    }
                    ExportJob svgJob = new ExportJob(null, SVG_FORMAT_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), null, wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, svgJob);
                    exportSuccess = svgJob.isSucceeded();
                } else if (dstFilePath != null && (chosenFilter instanceof EmfFileFilter)) {
                    if (!dstFilePath.endsWith(EMF_EXTENSION)) {
                        dstFilePath = dstFilePath + EMF_EXTENSION;
                    }
                    ExportJob emfJob = new ExportJob(null, EMF_FORMAT_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), null, wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, emfJob);
                    exportSuccess = emfJob.isSucceeded();
                } else if (dstFilePath != null && (chosenFilter instanceof PdfFileFilter)) {
                    if (!dstFilePath.endsWith(PDF_EXTENSION)) {
                        dstFilePath = dstFilePath + PDF_EXTENSION;
                    }
                    String exportTitle = exportChoices.getTitle();
                    byte pageSize = exportChoices.getPageSize();
                    int dpi = exportChoices.getDpi();
                    Insets insets = exportChoices.getMargins();
                    String password = exportChoices.getPassword();
                    boolean prohibitCopying = exportChoices.isCopyingProhibited();
                    exportChoices.isModificationProhibited();
                    ExportJob pdfJob = new ExportJob(null, PDF_FILE_FORMAT_NAME, MODE_DIRECT_EXPORT, renderRequest, new Diagram[]{diagram}, null, dstFilePath, false, exportSettings.isAntialiased(), exportSettings.isTextAntialiased(), new PdfExportOptions(exportTitle, password, prohibitCopying, pageSize, dpi, insets), wizardContainer, false);
                    ExportDialogs.runWithProgress(msgParent, pdfJob);
                    exportSuccess = pdfJob.isSucceeded();
                }
                if (exportSuccess) {
                    currentSessionPar.setLastExportFolder(dstF.getParentFile().getAbsolutePath());
                    AppDirectories.getInstance().rememberExportFile(dstF);
                    FileFilter filter = saveAsFileChooser.getFilter();
                    if (filter == jpegFileFilter) {
                        currentSessionPar.setExportFormat('\u0000');
                        Application.getInstance().getExportSettings().setJpegQuality(exportChoices.getJpegQuality());
                    } else if (filter == pngWithBackgroundFilter) {
                        currentSessionPar.setExportFormat('\u0003');
                        Application.getInstance().getExportSettings().setPngResolution(exportChoices.getPngResolution());
                    } else if (filter == pngWithoutBackgroundFilter) {
                        currentSessionPar.setExportFormat('\u0001');
                        Application.getInstance().getExportSettings().setPngResolution(exportChoices.getPngResolution());
                    } else if (filter == svgFileFilter) {
                        currentSessionPar.setExportFormat('\u0002');
                    } else if (filter == emfFileFilter) {
                        currentSessionPar.setExportFormat('\u0004');
                    } else if (filter == pdfFileFilter) {
                        char pdfSelection = currentSessionPar.getExportFormat();
                        if (pdfSelection != 5 && pdfSelection != 6) {
                            currentSessionPar.setExportFormat('\u0005');
                        }
                    }
                    openExportedFile(msgParent, diagramName, dstFilePath);
                }
            }
        } finally {
            ExportFileChooser.setHistory(contingencyExportHistory);
        }
    }

    public static void openExportedFile(Component msgParent, String diagramName, String exportFilePath) {
        boolean proceed = true;
        byte openExportedOption = Application.getInstance().getOptions().getOpenExportedFileOption();
        if (openExportedOption == 2) {
            proceed = false;
        } else if (openExportedOption == 1) {
            proceed = true;
        } else if (ExportPreferences.getInstance().isHeadless()) {
            proceed = false;
        } else {
            OpenExportedChoice oec = new OpenExportedChoice(diagramName, exportFilePath);
            DialogHost host = msgParent instanceof Dialog ? DialogHost.create((Dialog) msgParent, true, 4) : DialogHost.create((Frame) msgParent, true, 4);
            host.setHeading(Localizer.getInstance().translate("Open Exported File"));
            host.setContent(oec);
            host.fitToContent();
            host.allowResize(false);
            host.show();
            byte selectedOption = oec.getSelection();
            if (selectedOption == 50) {
                proceed = false;
            } else if (selectedOption == 49 && diagramName != null) {
                // open the containing folder instead of the file
                exportFilePath = exportFilePath.substring(0, exportFilePath.lastIndexOf(File.separatorChar));
            }
        }
        if (proceed) {
            try {
                if (new File(exportFilePath).isDirectory()) {
                    DesktopOpener.openFolder(exportFilePath, msgParent);
                } else {
                    DesktopOpener.openFile(exportFilePath, msgParent);
                }
            } catch (Exception exc) {
                ErrorLogger.log(exc);
                Dialogs.showMessage(msgParent, Localizer.getInstance().translate("Cannot open file ") + exportFilePath, "Error", 0);
            }
        }
    }

    private static void copyFile(File sourceFile, File destinationFile) throws Exception {
        byte[] buffer = new byte[1024];
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destinationFile);
            int numBytesRead;
            while ((numBytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, numBytesRead);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        sourceFile.delete();
    }

    private static String toSingleLine(String str) {
        return str.replace('\n', ' ');
    }

    public static int toExportCode(byte chosenQuality) {
        switch (chosenQuality) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    public static PageSize toPageSize(byte chosenQuality) {
        switch (chosenQuality) {
            case 0:
                return PageSize.MEDIUM;
            case 1:
                return PageSize.SMALL;
            case 2:
                return PageSize.LARGE;
            default:
                return PageSize.MEDIUM;
        }
    }

    private static boolean hasFiles(File dir) {
        return dir.listFiles() != null && dir.listFiles().length > 0;
    }

    private static String resolveOutputFile(File dstFile, Diagram diagram, Component msgParent) {
        boolean doExport = true;
        File parentFile = null;
        if (!dstFile.isDirectory()) {
            parentFile = dstFile.getParentFile();
        } else {
            parentFile = dstFile;
        }
        File dstFile2 = new File(parentFile.getAbsolutePath(), toSingleLine(diagram.getName()));
        while (hasFiles(dstFile2) || !FileChecks.canUseFolder(dstFile2, false, null, FileChecks.DIRECTORY)) {
            if (FileChecks.canUseFolder(dstFile2, true, SwingUtilities.getRoot(msgParent), FileChecks.DIRECTORY)) {
                if (!hasFiles(dstFile2)) {
                    doExport = true;
                    break;
                }
                if (Dialogs.confirm(SwingUtilities.getRoot(msgParent), Messages.format(NON_EMPTY_FOLDER_MESSAGE, new String[]{dstFile2.getName()}), Messages.get("Export Diagrams as Image"), 0) == 0) {
                    doExport = true;
                    break;
                }
            }
            dstFile2 = FileDialogs.chooseFolder(msgParent, dstFile2.getAbsolutePath());
            if (dstFile2 == null) {
                doExport = false;
                break;
            }
        }
        if (doExport) {
            return dstFile2.getAbsolutePath() + File.separator + dstFile.getName();
        }
        return null;
    }
}
