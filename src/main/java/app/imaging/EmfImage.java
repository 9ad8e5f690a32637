/*
 * Wraps a BufferedImage and saves it as an Enhanced Metafile. write sizes one little-endian buffer
 * up front from the image size, fills it record by record and writes it in one step. The Image
 * methods delegate to the wrapped image.
 */
package app.imaging;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * An image written as an Enhanced Metafile: a header, one StretchDIBits record holding the
 * picture as a 24-bit bitmap at 96 dots per inch, and the end record.
 */
public class EmfImage extends Image {
    private static final int HEADER_SIZE = 108;
    private static final int BITMAP_RECORD_HEAD = 120;
    private static final int EOF_SIZE = 20;

    private final BufferedImage image;

    public EmfImage(BufferedImage image) {
        this.image = image;
    }

    public void write(File file) throws IOException {
        int w = image.getWidth();
        int h = image.getHeight();
        // Each pixel row takes 3 bytes, padded up to a multiple of 4: a width of 5 gives 15 bytes,
        // stored as 16.
        int stride = (w * 3 + 3) / 4 * 4;
        int bits = stride * h;
        int bitmapRecord = BITMAP_RECORD_HEAD + bits;
        // The buffer holds exactly the three records: a 5 by 2 image needs 108 + 120 + 32 + 20 =
        // 280 bytes. Adding or removing a field without updating these sizes overflows the buffer
        // or leaves trailing zeros.
        int total = HEADER_SIZE + bitmapRecord + EOF_SIZE;
        ByteBuffer b = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        // EMR_HEADER
        b.putInt(1).putInt(HEADER_SIZE);
        b.putInt(0).putInt(0).putInt(w - 1).putInt(h - 1);
        // Converts the pixel size to hundredths of a millimetre at 96 dots per inch: 96 pixels
        // give 2540.
        b.putInt(0).putInt(0).putInt(w * 2540 / 96).putInt(h * 2540 / 96);
        b.putInt(0x464D4520).putInt(0x10000).putInt(total).putInt(3);
        b.putShort((short) 1).putShort((short) 0).putInt(0).putInt(0).putInt(0);
        b.putInt(1920).putInt(1080).putInt(508).putInt(286);
        b.putInt(0).putInt(0).putInt(0);
        b.putInt(508000).putInt(285750);
        // EMR_STRETCHDIBITS
        b.putInt(81).putInt(bitmapRecord);
        b.putInt(0).putInt(0).putInt(w - 1).putInt(h - 1);
        b.putInt(0).putInt(0).putInt(0).putInt(0).putInt(w).putInt(h);
        // Offsets inside the record: 80 bytes of record fields come before the 40-byte bitmap
        // header, which is why BITMAP_RECORD_HEAD is 120 and the pixels start there.
        b.putInt(80).putInt(40).putInt(BITMAP_RECORD_HEAD).putInt(bits);
        b.putInt(0).putInt(0x00CC0020).putInt(w).putInt(h);
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24).putInt(0).putInt(bits)
                .putInt(3780).putInt(3780).putInt(0).putInt(0);
        // Rows go from the bottom up, as in a bitmap with positive height. Each pixel is written
        // blue, green, red from the low bytes of getRGB, and alpha is dropped.
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                b.put((byte) rgb).put((byte) (rgb >> 8)).put((byte) (rgb >> 16));
            }
            for (int p = w * 3; p < stride; p++) {
                b.put((byte) 0);
            }
        }
        // EMR_EOF
        b.putInt(14).putInt(EOF_SIZE).putInt(0).putInt(16).putInt(EOF_SIZE);
        Files.write(file.toPath(), b.array());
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
