package app.excel;

/**
 * Holds a reference of {@link v.auo.ac} and a row index of the
 * sheet.
 */
class SheetLocation {
	/**
	 * Result of resolveSheet: the target sheet and the position within it.
	 */
	private v.auo.ac sheet;
	private int rowIndex;

	public v.auo.ac getSheet() {
		return sheet;
	}

	public void setSheet(v.auo.ac sheet) {
		this.sheet = sheet;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}
}
