package app.excel;

/**
 * Holds a reference of {@link jxl.write.WritableSheet} and a row index of the
 * sheet.
 */
class SheetLocation {
	/**
	 * Result of resolveSheet: the target sheet and the position within it.
	 */
	private jxl.write.WritableSheet sheet;
	private int rowIndex;

	public jxl.write.WritableSheet getSheet() {
		return sheet;
	}

	public void setSheet(jxl.write.WritableSheet sheet) {
		this.sheet = sheet;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
}
