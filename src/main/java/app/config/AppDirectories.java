/*
 * One eagerly created instance keeps the export folder in memory, starting at the user's home and
 * updated by rememberExportFile; the data and download folders are worked out afresh from the
 * user.home property on each call.
 */
package app.config;

/**
 * The folders the application writes to: the folder exports go to.
 */
public final class AppDirectories {

	private static final AppDirectories instance = new AppDirectories();

	private String exportDirectory = System.getProperty("user.home");

	public static AppDirectories getInstance() {
		return instance;
	}

	/** The folder of the last export remembered, at first the user's home folder. */
	public String getExportDirectory() {
		return exportDirectory;
	}

	/** Remembers the folder of the exported file as the export folder. */
	public void rememberExportFile(java.io.File file) {
		// The absolute form is taken first, so a bare name like "out.pdf" still yields its folder
		// rather than null.
		exportDirectory = file.getAbsoluteFile().getParent();
	}

	/** The folder of the application's own data: .program in the user's home, made when missing. */
	public java.io.File getDataDirectory() {
		java.io.File data = new java.io.File(System.getProperty("user.home"), ".program");
		data.mkdirs();
		return data;
	}

	/** The folder downloads are proposed in: Downloads in the user's home when there is one, else the home. */
	public String getDownloadDirectory() {
		java.io.File downloads = new java.io.File(System.getProperty("user.home"), "Downloads");
		// Falls back to the home folder when Downloads is missing or is a plain file.
		return downloads.isDirectory() ? downloads.getPath() : System.getProperty("user.home");
	}
}
