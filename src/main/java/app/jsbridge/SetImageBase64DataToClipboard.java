/*
 * Copies an image sent from JS as a base64 data URL onto the system clipboard: the prefix is
 * stripped, the rest decoded to bytes, read into an image and wrapped in an ImageTransferable.
 */
package app.jsbridge;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.clipboard.ImageTransferable;
import app.codec.Base64Codec;
import app.diagram.editor.EditableProcessView;
import app.support.ErrorLogger;
import app.browser.ProcessMapEditor;

public class SetImageBase64DataToClipboard extends JsFunctionBase {
	public SetImageBase64DataToClipboard(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "setImageBase64DataToClipboard";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process != null) {
			int a = 0;
			String base64DataImageData = (String) args[a++];
			String prefix = "data:image/jpeg;base64,";
			// Only this exact JPEG data URL prefix is accepted, case-sensitively; any other string
			// is ignored without logging, and the 23-character prefix is removed before decoding.
			if (base64DataImageData.startsWith(prefix)) {
				base64DataImageData = base64DataImageData.substring(prefix.length());
				copyBase64ImageToClipboard(base64DataImageData);
			}
		}
	}

	private static void copyBase64ImageToClipboard(String base64DataImageData) {
		byte[] decodedDataImageData = Base64Codec.decode(base64DataImageData);
		ByteArrayInputStream bais = new ByteArrayInputStream(decodedDataImageData);
		// Read failures are logged rather than thrown, and the finally block closes the stream in
		// every case.
		try {
			writeImageToClipboard(bais);
		} catch (IOException e) {
			ErrorLogger.log(e);
		} finally {
			closeQuietly(bais);
		}
	}

	private static void writeImageToClipboard(ByteArrayInputStream bais) throws IOException {
		// ImageIO.read returns null when no reader recognises the bytes, and then the clipboard is
		// left unchanged.
		BufferedImage image = ImageIO.read(bais);
		if (image != null) {
			ImageTransferable it = new ImageTransferable(image);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(it, null);
		}
	}

	private static void closeQuietly(Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}
}
