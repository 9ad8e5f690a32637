package app.imaging;

import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A PDF document of pictures, one on each page: each page either takes the picture's size or is
 * an A4 page with the picture scaled to fit inside the margins. It may be protected by a password
 * and against copying.
 */
public class PdfWriter {
    private static final float A4_WIDTH = 595;
    private static final float A4_HEIGHT = 842;
    private static final byte[] PADDING = { 0x28, (byte) 0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte) 0x8A, 0x41, 0x64, 0x00, 0x4E, 0x56,
            (byte) 0xFF, (byte) 0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00, (byte) 0xB6, (byte) 0xD0, 0x68, 0x3E, (byte) 0x80, 0x2F, 0x0C,
            (byte) 0xA9, (byte) 0xFE, 0x64, 0x53, 0x69, 0x7A };

    private final String title;
    private final boolean fitPage;
    private final Insets margins;
    private final List<byte[]> jpegs = new ArrayList<byte[]>();
    private final List<float[]> sizes = new ArrayList<float[]>();
    private String password = "";
    private boolean prohibitCopying;
    /** The document key while the document is encrypted. */
    private byte[] key;

    public PdfWriter(String title, boolean fitPage, Insets margins) {
        this.title = title;
        this.fitPage = fitPage;
        this.margins = margins == null ? new Insets(0, 0, 0, 0) : margins;
    }

    /** Adds a page showing the picture, whose size in points follows from its resolution. */
    public void addPage(BufferedImage image, int dpi) throws IOException {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        jpegs.add(out.toByteArray());
        sizes.add(new float[] { image.getWidth(), image.getHeight(), image.getWidth() * 72f / dpi, image.getHeight() * 72f / dpi });
    }

    public int getPageCount() {
        return jpegs.size();
    }

    /**
     * Protects the document: with a password it opens only with it; with prohibitCopying the
     * reader may not copy its content (RC4 40-bit encryption, the standard security handler).
     */
    public void setSecurity(String password, boolean prohibitCopying) {
        this.password = password == null ? "" : password;
        this.prohibitCopying = prohibitCopying;
    }

    public void write(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        List<Integer> offsets = new ArrayList<Integer>();
        int pages = jpegs.size();
        byte[] id = md5((file.getAbsolutePath() + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        byte[] encryption = password.length() > 0 || prohibitCopying ? encryptionDictionary(id) : null;
        // objects: 1 catalog, 2 pages, 3 info, then page, contents and image of each page, then the encryption
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + i * 3).append(" 0 R ");
        }
        object(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(out, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        object(out, offsets, "<< /Title " + hex(encrypt(3, text(title == null ? "" : title))) + " /Producer " + hex(encrypt(3, "Program".getBytes(StandardCharsets.US_ASCII))) + " >>");
        for (int i = 0; i < pages; i++) {
            float[] s = sizes.get(i);
            float pageWidth = fitPage ? s[2] + margins.left + margins.right : A4_WIDTH;
            float pageHeight = fitPage ? s[3] + margins.top + margins.bottom : A4_HEIGHT;
            float room = Math.min((pageWidth - margins.left - margins.right) / s[2], (pageHeight - margins.top - margins.bottom) / s[3]);
            float scale = Math.min(1, room);
            float w = s[2] * scale;
            float h = s[3] * scale;
            int page = 4 + i * 3;
            object(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageWidth + " " + pageHeight
                    + "] /Resources << /XObject << /Im0 " + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>");
            String draw = "q " + w + " 0 0 " + h + " " + margins.left + " " + (pageHeight - margins.top - h) + " cm /Im0 Do Q";
            stream(out, offsets, "<< /Length " + draw.length() + " >>", encrypt(page + 1, draw.getBytes(StandardCharsets.US_ASCII)));
            byte[] jpeg = jpegs.get(i);
            stream(out, offsets, "<< /Type /XObject /Subtype /Image /Width " + (int) s[0] + " /Height " + (int) s[1]
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>", encrypt(page + 2, jpeg));
        }
        String encrypt = "";
        if (encryption != null) {
            object(out, offsets, new String(encryption, StandardCharsets.ISO_8859_1));
            encrypt = " /Encrypt " + offsets.size() + " 0 R";
        }
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R /Info 3 0 R" + encrypt + " /ID [" + hex(id) + hex(id)
                + "] >>\nstartxref\n" + xref + "\n%%EOF\n");
        out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
        Files.write(file.toPath(), out.toByteArray());
    }

    /** The encryption dictionary; sets the document key. */
    private byte[] encryptionDictionary(byte[] id) {
        // all permissions but those refused; bit 5 (16) allows copying
        int permissions = prohibitCopying ? -4 & ~16 : -4;
        String owner = password.length() > 0 ? password : Long.toHexString(new java.security.SecureRandom().nextLong());
        byte[] ownerEntry = rc4(Arrays.copyOf(md5(pad(owner)), 5), pad(password));
        byte[] p = { (byte) permissions, (byte) (permissions >> 8), (byte) (permissions >> 16), (byte) (permissions >> 24) };
        key = Arrays.copyOf(md5(pad(password), ownerEntry, p, id), 5);
        byte[] userEntry = rc4(key, PADDING);
        return ("<< /Filter /Standard /V 1 /R 2 /O " + hex(ownerEntry) + " /U " + hex(userEntry) + " /P " + permissions + " >>")
                .getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The data encrypted for the object, or as it is without encryption. */
    private byte[] encrypt(int object, byte[] data) {
        if (key == null) {
            return data;
        }
        byte[] objectKey = Arrays.copyOf(md5(key, new byte[] { (byte) object, (byte) (object >> 8), (byte) (object >> 16), 0, 0 }), 10);
        return rc4(objectKey, data);
    }

    private static byte[] pad(String password) {
        byte[] bytes = password.getBytes(StandardCharsets.ISO_8859_1);
        byte[] padded = new byte[32];
        int n = Math.min(32, bytes.length);
        System.arraycopy(bytes, 0, padded, 0, n);
        System.arraycopy(PADDING, 0, padded, n, 32 - n);
        return padded;
    }

    private static byte[] md5(byte[]... parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                md5.update(part);
            }
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] rc4(byte[] key, byte[] data) {
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        byte[] result = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + state[i]) & 0xFF;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
            result[k] = (byte) (data[k] ^ state[(state[i] + state[j]) & 0xFF]);
        }
        return result;
    }

    private static void object(ByteArrayOutputStream out, List<Integer> offsets, String dictionary) throws IOException {
        offsets.add(out.size());
        out.write(((offsets.size()) + " 0 obj\n" + dictionary + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void stream(ByteArrayOutputStream out, List<Integer> offsets, String dictionary, byte[] data) throws IOException {
        offsets.add(out.size());
        out.write(((offsets.size()) + " 0 obj\n" + dictionary + "\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.write("\nendstream\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
    }

    /** A text string in UTF-16 with byte order mark. */
    private static byte[] text(String value) {
        byte[] bytes = new byte[2 + value.length() * 2];
        bytes[0] = (byte) 0xFE;
        bytes[1] = (byte) 0xFF;
        byte[] chars = value.getBytes(StandardCharsets.UTF_16BE);
        System.arraycopy(chars, 0, bytes, 2, chars.length);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("<");
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.append('>').toString();
    }
}
