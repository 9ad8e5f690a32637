/*
 * Static helper that adds a sheet to a JExcelAPI writable workbook after making its name
 * acceptable.
 */
package app.spreadsheet;

/**
 * Creates the sheets of a workbook under names a spreadsheet accepts.
 */
public final class Sheets {

	private Sheets() {
	}

	/**
	 * Adds a sheet at the index. The characters a sheet name may not hold ([ ] : * ? / \) become
	 * '_', and the name is cut to 31 characters.
	 */
	public static jxl.write.WritableSheet createSheet(jxl.write.WritableWorkbook workbook, String name, int index) {
		// A null or empty name becomes Sheet plus the 1-based position, so index 0 gives Sheet1.
		// The cut to 31 characters below happens after the replacements.
		String sheetName = name == null || name.length() == 0 ? "Sheet" + (index + 1) : name.replaceAll("[\\[\\]:*?/\\\\]", "_");
		if (sheetName.length() > 31) {
			sheetName = sheetName.substring(0, 31);
		}
		return workbook.createSheet(sheetName, index);
	}
}
