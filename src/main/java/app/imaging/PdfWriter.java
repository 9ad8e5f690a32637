/*
 * Collects pictures with their resolutions through addPage, and protection through setSecurity.
 * Nothing is written until write, which builds the whole document with PDFBox, puts each picture
 * on its own page, applies protection last and saves. The two lists stay index-aligned, one
 * resolution per picture.
 */
package app.imaging;

import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;

/**
 * A PDF document of pictures, one on each page: each page either takes the picture's size or is
 * an A4 page with the picture scaled to fit inside the margins. It may be protected by a password
 * and against copying. PDFBox writes the file.
 */
public class PdfWriter {
    private final String title;
    private final boolean fitPage;
    private final Insets margins;
    private final List<BufferedImage> images = new ArrayList<BufferedImage>();
    private final List<Integer> resolutions = new ArrayList<Integer>();
    private String password = "";
    private boolean prohibitCopying;

    public PdfWriter(String title, boolean fitPage, Insets margins) {
        this.title = title;
        this.fitPage = fitPage;
        // Null margins become zero on every side, so write never reads null.
        this.margins = margins == null ? new Insets(0, 0, 0, 0) : margins;
    }

    /** Adds a page showing the picture, whose size in points follows from its resolution. */
    public void addPage(BufferedImage image, int dpi) throws IOException {
        images.add(image);
        resolutions.add(dpi);
    }

    public int getPageCount() {
        return images.size();
    }

    /**
     * Protects the document: with a password it opens only with it; with prohibitCopying the
     * reader may not copy its content.
     */
    public void setSecurity(String password, boolean prohibitCopying) {
        this.password = password == null ? "" : password;
        this.prohibitCopying = prohibitCopying;
    }

    public void write(File file) throws IOException {
        try (PDDocument document = new PDDocument()) {
            document.getDocumentInformation().setTitle(title == null ? "" : title);
            for (int i = 0; i < images.size(); i++) {
                BufferedImage image = images.get(i);
                // Converts pixels to points at 72 per inch: 1000 pixels at 96 DPI give 750 points.
                float width = image.getWidth() * 72f / resolutions.get(i);
                float height = image.getHeight() * 72f / resolutions.get(i);
                PDRectangle box = fitPage
                        ? new PDRectangle(width + margins.left + margins.right, height + margins.top + margins.bottom)
                        : PDRectangle.A4;
                // Scaling only shrinks a picture and never enlarges it. On a picture-sized page
                // the content area equals the picture, so the factor is 1. On A4, about 595 by 842
                // points, a picture 750 points wide with 18-point margins scales by 559/750, about
                // 0.745.
                float scale = Math.min(1, Math.min((box.getWidth() - margins.left - margins.right) / width,
                        (box.getHeight() - margins.top - margins.bottom) / height));
                PDPage page = new PDPage(box);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // PDF coordinates start at the bottom left, so this y value puts the picture's
                    // top edge at the top margin. Each picture is re-encoded as a JPEG image.
                    content.drawImage(JPEGFactory.createFromImage(document, image), margins.left,
                            box.getHeight() - margins.top - height * scale, width * scale, height * scale);
                }
            }
            if (password.length() > 0 || prohibitCopying) {
                AccessPermission permission = new AccessPermission();
                permission.setCanExtractContent(!prohibitCopying);
                // With no password but copying prohibited, a random owner password is used, so the
                // document opens freely while the restriction holds. With a password, it serves as
                // both the user and the owner password.
                String owner = password.length() > 0 ? password : Long.toHexString(new java.security.SecureRandom().nextLong());
                StandardProtectionPolicy policy = new StandardProtectionPolicy(owner, password, permission);
                policy.setEncryptionKeyLength(256);
                document.protect(policy);
            }
            document.save(file);
        }
    }
}
