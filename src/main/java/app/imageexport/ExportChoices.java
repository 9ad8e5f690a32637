/*
 * A CardLayout panel with one card per set of options. selectFilter switches cards by the class of
 * the chosen filter. The getters read the controls' current values whenever they are called, and
 * these values line up with the fields of PdfExportOptions and with the JPG quality or PNG
 * resolution. Formats without options, such as SVG and EMF, get an empty card.
 */
package app.imageexport;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileFilter;

import app.core.Application;
import app.i18n.Messages;

/**
 * The options beside the export file chooser, for the format chosen: JPG quality, PNG
 * resolution, or the title, page size, resolution, margins and protection of a PDF.
 */
public class ExportChoices extends JPanel {
    private final CardLayout cards = new CardLayout();
    /**
     * Starts from the stored export settings. SpinnerNumberModel throws IllegalArgumentException
     * if a stored value lies outside 1 to 100 here, or outside 36 to 1200 for the PNG resolution,
     * and then the panel cannot be built.
     */
    private final JSpinner jpegQuality = new JSpinner(new SpinnerNumberModel(Application.getInstance().getExportSettings().getJpegQuality(), 1, 100, 5));
    private final JSpinner pngResolution = new JSpinner(new SpinnerNumberModel(Application.getInstance().getExportSettings().getPngResolution(), 36, 1200, 12));
    private final JTextField title = new JTextField(12);
    private final JComboBox<String> pageSize = new JComboBox<String>(new String[] { Messages.get("Diagram size"), "A4" });
    /**
     * The PDF resolution always starts at 96, while the two image spinners start from the stored
     * settings.
     */
    private final JSpinner dpi = new JSpinner(new SpinnerNumberModel(96, 36, 1200, 12));
    /**
     * Margin in points, from 0 to 144 in steps of 6; getMargins applies it to all four sides.
     */
    private final JSpinner margin = new JSpinner(new SpinnerNumberModel(18, 0, 144, 6));
    private final JPasswordField password = new JPasswordField(12);
    private final JCheckBox prohibitCopying = new JCheckBox(Messages.get("Prohibit copying"));
    private final JCheckBox prohibitModification = new JCheckBox(Messages.get("Prohibit modification"));

    public ExportChoices() {
        setLayout(cards);
        JPanel jpeg = new JPanel(new GridLayout(0, 1));
        jpeg.add(new JLabel(Messages.get("Quality (%):")));
        jpeg.add(jpegQuality);
        JPanel png = new JPanel(new GridLayout(0, 1));
        png.add(new JLabel(Messages.get("Resolution (DPI):")));
        png.add(pngResolution);
        JPanel pdf = new JPanel(new GridLayout(0, 1));
        pdf.add(new JLabel(Messages.get("Title:")));
        pdf.add(title);
        pdf.add(new JLabel(Messages.get("Page size:")));
        pdf.add(pageSize);
        pdf.add(new JLabel(Messages.get("Resolution (DPI):")));
        pdf.add(dpi);
        pdf.add(new JLabel(Messages.get("Margin (pt):")));
        pdf.add(margin);
        pdf.add(new JLabel(Messages.get("Password:")));
        pdf.add(password);
        pdf.add(prohibitCopying);
        pdf.add(prohibitModification);
        // These names are the keys selectFilter passes to the CardLayout, so both must stay in
        // step; a name that matches no card leaves the shown card unchanged. "none" is added
        // first, so it is the card shown until a filter is chosen.
        add(new JPanel(), "none");
        add(top(jpeg), "jpeg");
        add(top(png), "png");
        add(top(pdf), "pdf");
    }

    /** The panel at the top of a card, at its own height. */
    private static JPanel top(JPanel panel) {
        // BorderLayout.NORTH keeps the grid at its preferred height at the top, instead of
        // stretching its rows over the whole card.
        JPanel card = new JPanel(new BorderLayout());
        card.add(panel, BorderLayout.NORTH);
        return card;
    }

    /** Shows the options of the filter's format. */
    public void selectFilter(FileFilter filter) {
        // Any other filter, including SVG, EMF, the accept-all filter or null, falls back to the
        // empty card.
        String card = "none";
        if (filter instanceof JpegFileFilter) {
            card = "jpeg";
        } else if (filter instanceof PngWithBackgroundFilter || filter instanceof PngWithoutBackgroundFilter) {
            card = "png";
        } else if (filter instanceof PdfFileFilter) {
            card = "pdf";
        }
        cards.show(this, card);
    }

    public int getJpegQuality() {
        // The cast holds because each model was built from int values, so the spinner yields
        // Integers.
        return (Integer) jpegQuality.getValue();
    }

    public int getPngResolution() {
        return (Integer) pngResolution.getValue();
    }

    public String getTitle() {
        return title.getText();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** 0 the diagram's size, 1 A4. */
    public byte getPageSize() {
        // The combo box has only the two entries, so the index is 0 or 1 and fits a byte exactly.
        return (byte) pageSize.getSelectedIndex();
    }

    public int getDpi() {
        return (Integer) dpi.getValue();
    }

    public Insets getMargins() {
        int m = (Integer) margin.getValue();
        return new Insets(m, m, m, m);
    }

    public String getPassword() {
        // Copies the field's characters into a String; an empty field gives an empty string.
        return new String(password.getPassword());
    }

    public boolean isCopyingProhibited() {
        return prohibitCopying.isSelected();
    }

    public boolean isModificationProhibited() {
        return prohibitModification.isSelected();
    }
}
